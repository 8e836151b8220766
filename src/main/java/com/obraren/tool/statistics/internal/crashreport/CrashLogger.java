/*
 * Sends debug messages to Android's Log.d under the caller's tag.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

/**
 * 崩溃收集的日志
 */
public class CrashLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
