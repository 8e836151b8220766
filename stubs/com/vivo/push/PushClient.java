/*
 * Stand-in for the vivo push SDK's PushClient (com.vivo.push, no public artifact): initialize
 * gives the device a registration id (kept in the app's preferences); turnOnPush answers its
 * listener on the main looper, 0 once initialized.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public synchronized void initialize() {
        SharedPreferences prefs = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE);
        regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id", regId).apply();
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        int state = regId != null ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }

    public String getRegId() {
        return regId;
    }
}
