/*
 * Gives the package name of the Application that utilcode's Utils holds.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.Utils

object AppUtils2 {

    /**
     * 本应用的标识（包名），用作本地存储键的前缀
     */
    @JvmStatic
    fun getAppContext(): String {
        return Utils.getApp().packageName
    }
}
