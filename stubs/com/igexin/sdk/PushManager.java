/*
 * Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, no public artifact): initialize
 * starts the app's push service and gives the device a client id (kept in the app's
 * preferences); once the app's intent service is registered, the id is handed to it.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
        SharedPreferences prefs = context.getSharedPreferences("igexin_stand_in", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
        deliverClientId(context);
    }

    private void deliverClientId(Context context) {
        if (clientId != null && intentServiceClass != null) {
            context.startService(new Intent(context, intentServiceClass)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
