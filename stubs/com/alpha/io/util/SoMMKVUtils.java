/*
 * Stand-in for com.alpha.io.util.SoMMKVUtils of the scene component SDK (no public artifact): its
 * process-wide key-value store, kept here in the app's SharedPreferences.
 */
package com.alpha.io.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SoMMKVUtils {

    private static final SoMMKVUtils INSTANCE = new SoMMKVUtils();

    private SharedPreferences prefs;

    public static SoMMKVUtils get() {
        return INSTANCE;
    }

    public void init(Application application) {
        prefs = application.getSharedPreferences("so_mmkv", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
