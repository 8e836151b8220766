/*
 * Wraps android.util.Log so that a message is written only when debugEnabled is true and the
 * message is non-empty. The fifteen methods logErrorA through logErrorO all write at error level,
 * under a tag from the same StringDecryptor.decryptStringAlt call. logDebug, logWarn, logInfo and
 * logErrorWithTag take the tag from the caller and write at debug, warn, info and error level.
 * Every method passes through the same two checks, so no call has any effect while the flag is
 * false.
 */
package com.quavafen.stepaward.business.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ProxyChecker;

public class DebugLog {
    /**
     * Read once when the class is initialised, so a later change in what ProxyChecker.isEnabled()
     * returns does not affect logging for as long as this class stays loaded.
     */
    public static final boolean debugEnabled = ProxyChecker.isEnabled();
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so null messages are dropped here and
     * never reach Log.
     */
    private static boolean isLoggable(String msg) {
        return !TextUtils.isEmpty(msg);
    }

    /**
     * This body is repeated in logErrorA through logErrorO. The tag is computed only after both
     * checks pass, because && stops evaluating at the first false operand.
     */
    public static void logErrorA(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorB(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorC(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorD(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorE(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorF(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorG(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorH(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorI(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorJ(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorK(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorL(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorM(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorN(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    public static void logErrorO(String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(StringDecryptor.decryptStringAlt(""), message);
        }
    }

    /**
     * The caller's tag goes to Log unchanged; only the message is checked, so a null tag is not
     * filtered out here.
     */
    public static void logDebug(String tag, String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.d(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.w(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.i(tag, message);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (debugEnabled && isLoggable(message)) {
            Log.e(tag, message);
        }
    }

}
