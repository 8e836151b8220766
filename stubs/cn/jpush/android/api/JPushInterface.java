/*
 * Stand-in for the JPush (Jiguang) push SDK's JPushInterface (cn.jpush.android.api, not served by
 * the registries this build reaches; Maven Central's io.github.jpush:jiguang-sdk is the server-side
 * REST client): init gives the device a registration id, kept in the app's preferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean lbsEnabled = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("registration_id", "");
    }
}
