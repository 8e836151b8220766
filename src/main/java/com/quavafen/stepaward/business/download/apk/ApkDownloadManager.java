/*
 * Starts an APK download by registering a broadcast receiver when none is registered and then
 * sending an intent to XmailiDownloadApkService that carries a URL and a display name. The
 * receiver and an optional DownloadProgress are shared state. release() unregisters the receiver
 * and drops the progress, so a later startDownload() registers a new receiver.
 */
package com.quavafen.stepaward.business.download.apk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecryptor;

public class ApkDownloadManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile ApkDownloadManager instance;
    private final Context appContext;
    private volatile XmailiDownloadApkReceiver receiver;
    private DownloadProgress progress;

    public ApkDownloadManager(Context context) {
        this.appContext = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same object, whatever context
     * they pass.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XmailiDownloadApkReceiver.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        // The null check stops repeated startDownload calls from registering a second receiver.
        if (receiver == null) {
            receiver = new XmailiDownloadApkReceiver();
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecryptor.decryptStringAlt(""));
            intentFilter.addAction(StringDecryptor.decryptStringAlt(""));
            intentFilter.addAction(StringDecryptor.decryptStringAlt(""));
            intentFilter.addAction(StringDecryptor.decryptStringAlt(""));
            intentFilter.addAction(StringDecryptor.decryptStringAlt(""));
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public boolean hasProgressListener() {
        return progress != null;
    }

    public void startDownload(String url, String appName) {
        if (appContext == null) {
            return;
        }
        registerReceiver(appContext);
        final Intent intent = new Intent(appContext, XmailiDownloadApkService.class);
        intent.setAction(StringDecryptor.decryptStringAlt(""));
        intent.putExtra(StringDecryptor.decryptStringAlt(""), url);
        // A null or empty appName is replaced by a default string from StringDecryptor.
        intent.putExtra(StringDecryptor.decryptStringAlt(""),
                TextUtils.isEmpty(appName) ? StringDecryptor.decryptStringAlt("") : appName);
        appContext.startService(intent);
    }

    public void release() {
        if (appContext == null) {
            return;
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // guard lets release() be called more than once.
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        progress = null;
    }

    public DownloadProgress getProgress() {
        return progress;
    }

    public void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }
}
