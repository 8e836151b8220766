/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MBridgeSDK {

    private WeakReference<Activity> dialogActivity;

    /** The activity over which full-screen ads and dialogs are shown. */
    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        dialogActivity = activity;
    }

    /** Part of the stand-in: the activity that full-screen ads are shown over. */
    public Activity getDialogActivity() {
        return dialogActivity != null ? dialogActivity.get() : null;
    }
}
