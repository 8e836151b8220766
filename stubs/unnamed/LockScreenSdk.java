/*
 * Stand-in for the entry class of the lock-screen SDK (com.didi.union, no public artifact), which
 * the tool library's LockScreenProvider imports as unnamed.LockScreenSdk.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.didi.union.LAListener;

/**
 * Keeps the app's ids, and while the lock-screen feature (LA) is on, hands each screen-off to the
 * lock listener (the scene is the system's action).
 */
public class LockScreenSdk {

    private static Application application;
    private static String dexKey;
    private static String prdId;
    private static String contentId;
    private static boolean testMode;
    private static int netMode;
    private static boolean debugMode;
    private static boolean laEnabled;
    private static LAListener lockListener;
    private static BroadcastReceiver screenOffReceiver;

    public static void initSdk(Application app, String key, String productId, String lsContentId, boolean test, int mode) {
        application = app;
        dexKey = key;
        prdId = productId;
        contentId = lsContentId;
        testMode = test;
        netMode = mode;
        updateReceiver();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLockListener(LAListener listener) {
        lockListener = listener;
    }

    public static void setLAEnabled(boolean enabled) {
        laEnabled = enabled;
        updateReceiver();
    }

    private static void updateReceiver() {
        if (application == null) {
            return;
        }
        if (laEnabled && screenOffReceiver == null) {
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (lockListener != null) {
                        lockListener.lock(context, intent, intent.getAction());
                    }
                }
            };
            application.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        } else if (!laEnabled && screenOffReceiver != null) {
            application.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }
}
