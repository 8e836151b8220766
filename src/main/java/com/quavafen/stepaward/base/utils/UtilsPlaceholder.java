/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.quavafen.stepaward.base.utils;

public class UtilsPlaceholder {
 //这是一个占位类，没有实际意义请忽略
}
