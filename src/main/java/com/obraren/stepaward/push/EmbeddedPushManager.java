/*
 * init keeps the application context and, when the device's ANDROID_ID is non-empty, passes it to
 * PushManager2 as the client id with the code 2. clearAll cancels all of this app's notifications
 * and does nothing before init has run.
 */
package com.obraren.stepaward.push;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 内置推送通道：没有厂商推送时以设备id作为推送id上报，清理时移除本应用的通知
 */
public class EmbeddedPushManager {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        String clientId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(clientId)) {
            PushManager2.getInstance(appContext).updateClientId(2, clientId);
        }
    }

    public static void clearAll() {
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        }
    }
}
