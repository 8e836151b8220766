/*
 * Static helpers for CSJ splash ads: one reads the click-eye flag held by the SplashClickEye
 * singleton, the other detaches a view from its parent.
 */
package com.obraren.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

import unnamed.SplashClickEye;

/**
 * 穿山甲开屏点睛工具
 */
public class TTSplashUtil {

    /**
     * 当前开屏广告是否支持点睛（由 ISplashClickEyeListener.isSupportSplashClickEye 记录）
     */
    public static boolean isSupportSplashClickEye() {
        return SplashClickEye.getInstance().isEnabled();
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can remove children, so a null view, or a view whose parent is
        // of another type, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
