package com.cyvaza.opensdk;

import android.content.Context;

/**
 * SDK 持有的应用 Context
 */
public class SdkContext {
    public static Context appContext;
}
