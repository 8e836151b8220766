/*
 * Reports Build.MANUFACTURER, falling back to an empty string when it is null.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build

object PushStateUtils {

    /**
     * 推送状态：设备厂商（系统的通知设置页因厂商而异，推送引导按关键字匹配）
     */
    @JvmStatic
    fun getPushState(): String {
        return Build.MANUFACTURER ?: ""
    }
}
