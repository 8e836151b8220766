/*
 * Static logcat wrapper gated by a process-wide debug flag set through setDebug. Every level
 * checks the flag, and only the logi overload with force can bypass it. A null or empty tag falls
 * back to DEFAULT_TAG.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK 日志：仅在调试开关打开时输出到 logcat
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isLogEnable() {
        return sDebug;
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    public static void logv(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into "null" before it reaches Log, which rejects
            // a null message.
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (sDebug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (sDebug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    /**
     * @param force 为 true 时不受调试开关限制
     */
    public static void logi(String tag, String msg, boolean force) {
        if (sDebug || force) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (sDebug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (sDebug) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, Throwable e) {
        if (sDebug) {
            // The throwable's toString becomes the message, and its stack trace is appended.
            Log.e(tag(tag), String.valueOf(e), e);
        }
    }
}
