/*
 * Stand-in for com.sdk.engine.RiskControlEngine of the com.sdk.engine risk-control SDK (no public artifact).
 * Plain local behaviour, no network: init() keeps the context, getUUID() hands out this device's UUID,
 * created once and kept in the app's SharedPreferences.
 * Return codes: 0 = started, -1 = not initialised.
 */
package com.sdk.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class RiskControlEngine {
    private static final String PREFS = "com.sdk.engine";
    private static final String KEY_UUID = "uuid";
    private static Context appContext;

    private RiskControlEngine() {
    }

    public static int init(Context context, AIDParams params) {
        if (context == null) {
            return -1;
        }
        appContext = context.getApplicationContext();
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (appContext == null) {
            return -1;
        }
        SharedPreferences sp = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        int code = UUIDType.RESTORED;
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
            code = UUIDType.NEW;
        }
        if (callBack != null) {
            callBack.onFinish(uuid, code);
        }
        return 0;
    }
}
