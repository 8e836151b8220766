/*
 * Looks up the system status_bar_height dimension by name in the android package and converts it
 * to pixels.
 */
package com.obraren.sceneadsdk.utils;

import android.content.res.Resources;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 系统状态栏的高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
