/*
 * Declares the one thing every debug item's setting must supply: the title it shows.
 */
package com.obraren.debugtools.model;

/**
 * 调试项的设置：提供显示的标题
 */
public interface IDebugModelItemSetting {

    String showTitle();

}
