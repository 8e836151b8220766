/*
 * Single-method callback a main-screen dialog calls once its action is confirmed.
 */
package com.quavafen.stepaward.module.main.view;

/**
 *@description 主页弹窗回调
 **/
public interface MainActionCallback {
    void onConfirm();
}
