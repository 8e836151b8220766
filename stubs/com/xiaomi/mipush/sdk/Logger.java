/*
 * Stand-in for the Xiaomi MiPush SDK's Logger (com.xiaomi.mipush.sdk, no public artifact): the
 * app sets its LoggerInterface, which receives the SDK's log lines.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    static void log(String content) {
        if (logger != null) {
            logger.log(content);
        }
    }
}
