/*
 * Holds one listener and forwards network type strings to it. getInstance builds a shared instance
 * lazily with double-checked locking on the volatile field, so only the Context passed on the
 * first call is kept.
 */
package com.quavafen.stepaward.business.net.receiver;

import android.content.Context;

/**
 * 简单的网络状态变化 回调通知
 *
 */
public class NetworkStateNotifier {

    public interface NetworkStateListener {
        void onStateChanged(String networkType);
    }

    /**
     * Only one listener is held: setListener replaces any earlier one, and notifyListener does
     * nothing while it is null.
     */
    private NetworkStateListener listener;
    private final Context context;
    private static volatile NetworkStateNotifier instance;

    public static NetworkStateNotifier getInstance(Context context) {
        if(instance == null) {
            //加锁
            synchronized (NetworkStateNotifier.class) {
                if(instance == null) {
                    instance = new NetworkStateNotifier(context);
                }
            }
        }

        return instance;
    }

    public NetworkStateNotifier(Context context) {
        this.context = context;
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public void notifyListener(String networkType) {
        if (listener != null) {
            listener.onStateChanged(networkType);
        }
    }
}
