/*
 * Sends the SDK's error messages to the Android log under the caller's tag.
 */
package com.obraren.content;

import android.util.Log;

/**
 * The content SDK's log.
 */
public final class ContentLog {

    private ContentLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
