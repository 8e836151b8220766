/*
 * Stand-in for the Xiaomi MiPush SDK's MiPushClient (com.xiaomi.mipush.sdk, no public artifact):
 * registerPush gives the app a registration id (kept in the app's preferences) and logs it
 * through the logger that Logger.setLogger set.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_id", appId).putString("reg_id", regId).apply();
        }
        Logger.log("register " + appId + " -> " + regId);
    }
}
