/*
 * Stand-in for the OPPO Heytap push SDK's HeytapPushManager (com.heytap.msp.push, no public
 * artifact): push is supported on OPPO-family devices once init ran; register answers its
 * callback on the main looper with 0 and a registration id, or an error code when unsupported.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Locale;
import java.util.UUID;

public class HeytapPushManager {

    private static Context appContext;

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext();
    }

    public static boolean isSupportPush() {
        if (appContext == null) {
            return false;
        }
        String brand = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        boolean supported = isSupportPush();
        String registerId = supported ? UUID.randomUUID().toString().replace("-", "") : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(supported ? 0 : -1, registerId));
    }
}
