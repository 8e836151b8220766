/*
 * Starts one background thread for each download request. The thread fetches the URL into an apk
 * folder of the cache directory and broadcasts progress while it reads. It then sends either a
 * completion with the file path or an error with the exception text. Every broadcast goes only to
 * this package, and each thread stops its own start when done.
 */
package com.quavafen.stepaward.business.download.apk;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK (named after the URL's last segment) in the background and reports progress,
 * completion (with the file) and errors as broadcasts of this app, which
 * {@link XmailiDownloadApkReceiver} handles.
 */
public class XmailiDownloadApkService extends Service {

    /**
     * Progress is sent at most once every 200 ms, plus once for the chunk that reaches the total.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or any other action stops this start without downloading anything.
        if (intent == null || !ApkDownloadConstants.ACTION_DOWNLOAD.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(ApkDownloadConstants.EXTRA_URL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url);
                    sendBroadcast(report(ApkDownloadConstants.ACTION_COMPLETE)
                            .putExtra(XmailiDownloadApkReceiver.EXTRA_FILE_PATH, apk.getAbsolutePath()));
                } catch (Exception e) {
                    // Any failure, a missing URL extra included, ends here. For an exception with
                    // no message, String.valueOf sends the text null, so the receiver's hasExtra
                    // check still passes.
                    sendBroadcast(report(ApkDownloadConstants.ACTION_ERROR)
                            .putExtra(XmailiDownloadApkReceiver.EXTRA_ERROR, String.valueOf(e.getMessage())));
                } finally {
                    // stopSelf with this startId stops the service only when it is the latest
                    // start, so a finished download cannot stop one still running.
                    stopSelf(startId);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    private Intent report(String action) {
        return new Intent(action).setPackage(getPackageName());
    }

    private File download(String url) throws IOException {
        File dir = new File(getCacheDir(), "apk");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The file takes the URL's last path segment, so a path /files/app.apk gives app.apk and a
        // URL with no path gives download.apk. A file of the same name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        File apk = new File(dir, TextUtils.isEmpty(name) ? "download.apk" : name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the server does not send a length; current then
            // never equals total, and only the interval triggers reports.
            int total = connection.getContentLength();
            long start = SystemClock.elapsedRealtime();
            // Starting at 0 makes the first chunk report at once, because elapsed realtime counts
            // from boot.
            long lastReport = 0;
            int current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                        lastReport = now;
                        // Speed is in bytes per second, with elapsed time kept at 1 ms or more.
                        // For example, 500000 bytes after 2000 ms gives 250000.
                        long elapsed = Math.max(1, now - start);
                        sendBroadcast(report(ApkDownloadConstants.ACTION_PROGRESS)
                                .putExtra(XmailiDownloadApkReceiver.EXTRA_CURRENT, current)
                                .putExtra(XmailiDownloadApkReceiver.EXTRA_TOTAL, total)
                                .putExtra(XmailiDownloadApkReceiver.EXTRA_SPEED, (int) (current * 1000L / elapsed)));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return apk;
    }
}
