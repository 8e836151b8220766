/*
 * An empty class with no members or behavior.
 */
package com.quavafen.stepaward.module.dialog.sign;

public class SignPlaceholder {
}
