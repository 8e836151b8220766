/*
 * Turns the download service's broadcasts into app state and an install. Progress extras become a
 * DownloadProgress handed to ApkDownloadManager, an error clears that progress, and a finished
 * file opens the system package installer. An intent whose action or required extra is missing is
 * ignored.
 */
package com.quavafen.stepaward.business.download.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes {@link XmailiDownloadApkService}'s reports: progress goes to {@link ApkDownloadManager},
 * a finished APK is handed to the system installer.
 */
public class XmailiDownloadApkReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared with XmailiDownloadApkService, which writes its values under these same
     * names.
     */
    static final String EXTRA_CURRENT = "apk_current";
    static final String EXTRA_TOTAL = "apk_total";
    static final String EXTRA_SPEED = "apk_speed";
    static final String EXTRA_FILE_PATH = "apk_file_path";
    static final String EXTRA_ERROR = "apk_error";

    private static final String TAG = "ApkDownload";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ApkDownloadManager manager = ApkDownloadManager.getInstance(context);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        // A completion without a file path matches no branch and does nothing.
        if (ApkDownloadConstants.ACTION_COMPLETE.equals(action) && path != null) {
            install(context, new File(path));
        } else if (ApkDownloadConstants.ACTION_ERROR.equals(action) && intent.hasExtra(EXTRA_ERROR)) {
            Log.e(TAG, intent.getStringExtra(EXTRA_ERROR));
            manager.setProgress(null);
        } else if (ApkDownloadConstants.ACTION_PROGRESS.equals(action)) {
            // Any missing number reads as 0.
            DownloadProgress progress = new DownloadProgress();
            progress.setCurrent(intent.getIntExtra(EXTRA_CURRENT, 0));
            progress.setTotal(intent.getIntExtra(EXTRA_TOTAL, 0));
            progress.setSpeed(intent.getIntExtra(EXTRA_SPEED, 0));
            manager.setProgress(progress);
        }
    }

    private static void install(Context context, File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, handing a plain file URI to another app throws, so a FileProvider
        // content URI is granted read access instead. Its authority must match a declared provider
        // named as the package plus .apkprovider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // A receiver's context is not an activity, so starting the installer needs a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
