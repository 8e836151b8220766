/*
 * Holds static splash-screen timeout state. recordStartTime stamps a start time, and three event
 * hooks may call navigateIfTimedOut, which routes to a fixed ARouter path once timeoutSeconds have
 * passed. Flags set by other code choose which hook acts. onAppForeground acts unless skipAdFlag
 * is set or adFlag and mainFlag are both set. onLeaveSplash and onBackPressed act only when
 * resumePending is set along with their own flags, and both always clear resumePending.
 */
package com.quavafen.stepaward.business.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 从记录的起始时间起，经过 timeoutSeconds 秒后在满足条件时进行路由跳转。
 */
public class SplashTimer {
    /**
     * 为 0 表示该功能没启动
     */
    public static int timeoutSeconds;
    public static boolean skipAdFlag;
    public static boolean adFlag;
    public static boolean mainFlag;
    public static boolean resumePending;

    private static long startTime;

    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private static void navigateIfTimedOut() {
        if (timeoutSeconds == 0) {
            return;
        }

        long timeGap = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are truncated to whole seconds. For example, 2999 ms counts as 2,
        // so with timeoutSeconds at 3 navigation waits until 3000 ms. Without recordStartTime,
        // startTime stays 0 and the check passes at once.
        int time = (int) (timeGap / 1000);

        if (time >= timeoutSeconds) {
            ARouter.getInstance().build(StringDecryptor.decryptStringAlt("")).navigation();
        }
    }

    public static void onAppForeground() {
        // This early return leaves resumePending unchanged, so a later onLeaveSplash or
        // onBackPressed can still act on it.
        if (skipAdFlag || (adFlag && mainFlag)) {
            return;
        }
        resumePending = false;
        navigateIfTimedOut();
    }

    public static void onLeaveSplash() {
        if (resumePending && skipAdFlag) {
            resumePending = false;
            navigateIfTimedOut();
        }
        resumePending = false;
    }

    public static void onBackPressed() {
        if (resumePending && adFlag && mainFlag) {
            resumePending = false;
            navigateIfTimedOut();
        }
        resumePending = false;
    }
}
