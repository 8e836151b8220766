package com.quavafen.stepaward.base.utils;

import android.app.Application;

/**
 * The app instance that the app's parts ask for: the Application class of the manifest extends
 * it, so the instance is set as the app starts.
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Application getAppContext() {
        return this;
    }
}
