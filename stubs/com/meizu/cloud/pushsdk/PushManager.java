/*
 * Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk, not served by the
 * registries this build reaches): register keeps the app's registration and a push id in the
 * app's preferences.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("meizu_push_stand_in", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit().putString("app_id", appId);
        if (!prefs.contains("push_id")) {
            editor.putString("push_id", UUID.randomUUID().toString().replace("-", ""));
        }
        editor.apply();
    }
}
