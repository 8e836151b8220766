/*
 * Stand-in for the keep-alive library's IntentUtils (com.mints.flowbox, no public artifact):
 * starts an intent as a new task from the app's context.
 */
package com.mints.flowbox.utils.keepalive;

import android.content.Intent;

import com.blankj.utilcode.util.Utils;

public class IntentUtils {

    public static void startActivityNew(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
