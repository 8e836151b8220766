/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {

    private static QyClient client;

    private QySdk() {
    }

    /** Starts the SDK for the app id; until then getAdClient() is null. */
    public static synchronized void init(Context context, String appId, QyCustomMade customMade) {
        if (client == null) {
            client = new QyClient(context.getApplicationContext(), appId, customMade);
        }
    }

    public static synchronized QyClient getAdClient() {
        return client;
    }
}
