/*
 * Callback pair a main-screen dialog uses to report confirm or cancel.
 */
package com.quavafen.stepaward.module.main.view;

/**
 *@description 主界面弹窗回调
 **/
public interface MainDialogListener {
    void onConfirm();
    void onCancel();
}
