/*
 * Singleton that registers a BroadcastReceiver for the connectivity-change broadcast and keeps a
 * list of NetworkChangeListener objects plus a Handler on the looper of NlpContext's handler. init
 * must run before getInstance, which otherwise returns null, and NlpContext.peekInstance() must
 * already exist at that point.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor {
    List listeners;
    Handler handler;
    private BroadcastReceiver receiver;
    private Context appContext;

    private static ConnectivityMonitor instance;

    private ConnectivityMonitor(Context context) {
        appContext = context;
        listeners = new ArrayList();
        handler = new ConnectivityHandler(this, NlpContext.peekInstance().getHandler().getLooper());
        receiver = new ConnectivityReceiver(this);
        appContext.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public static ConnectivityMonitor getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null)
            instance = new ConnectivityMonitor(context);
    }

    public void addListener(NetworkChangeListener listener) {
        // Adds lock the list object itself, and the same listener added twice is stored twice.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
