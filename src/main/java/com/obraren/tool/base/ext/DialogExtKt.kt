/*
 * Makes a dialog consume Back key presses, so Back cannot dismiss it.
 */
package com.obraren.tool.base.ext

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/** 拦截返回键，使对话框无法通过返回键关闭 */
fun Dialog.disableBackKey() = setOnKeyListener(::isBackKey)

/**
 * Returning true marks the event handled. Every other key returns false and keeps its default
 * handling.
 */
private fun isBackKey(di: DialogInterface, i: Int, e: KeyEvent): Boolean {
    return i == KeyEvent.KEYCODE_BACK
}
