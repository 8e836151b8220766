/*
 * Stand-in for the Getui push SDK's PushService (com.igexin.sdk, no public artifact): the base of
 * the app's push service, which the SDK starts on initialize.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
