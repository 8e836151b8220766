/*
 * Queues a file download through the system DownloadManager on a background thread, hands the
 * finished file to the installer, and can launch the package once a matching install broadcast
 * arrives. The singleton registers two receivers on the application context when it is built. One
 * reacts to download completion by looking up the downloaded file's path and dropping the package
 * from the pending list. The other launches packages that were flagged for launch on install. When
 * both lists are empty, releaseIfIdle unregisters the receivers, clears all state and drops the
 * singleton, so the next getInstance builds a fresh one with new receivers.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载安装的管理类
 * 功能：用于下载安装包，并且安装。
 */

public class DownloadInstaller {

    //默认是下载完后安装
    private List<String> pendingPackages;
    //默认是下载完安装并且自动启动。
    private List<String> launchOnInstall;
    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;
    /**
     * Maps each DownloadManager id to its package name so the completion receiver can tell which
     * pending entry to drop. Entries are written only for non-empty package names and are removed
     * only by clearState.
     */
    private ConcurrentHashMap<Long, String> downloadPackages;
    private Context appContext;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DownloadInstaller instance;
    /**
     * Created lazily by enqueueDownload; the completion receiver queries through this same field.
     */
    private DownloadManager downloadManager;


    private DownloadInstaller(Context context) {
        // Keeps the application context, so the singleton does not hold an Activity alive, and
        // both receivers are registered and unregistered on one context.
        this.appContext = context.getApplicationContext();
        // Synchronized lists, because enqueueDownload adds from a worker thread while the
        // receivers read and remove on the main thread.
        pendingPackages = Collections.synchronizedList(new ArrayList<>());
        launchOnInstall = Collections.synchronizedList(new ArrayList<>());
        downloadPackages = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecryptor.decryptStringAlt(""))) {
                    // The scheme-specific part of the data URI is treated as the package name and
                    // matched against launchOnInstall.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    //安装完毕后，启动app
                    if (launchOnInstall.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        launchOnInstall.remove(packageName);
                        // Once the last launch is done and no download is pending, this tears the
                        // whole instance down.
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decryptStringAlt(""));
        // A broadcast that carries data reaches only filters that declare a matching scheme, so
        // the action alone would not match.
        filter.addDataScheme(StringDecryptor.decryptStringAlt(""));
        appContext.registerReceiver(installReceiver, filter);

        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecryptor.decryptStringAlt(""))) {
                    // 下载完成的任务id
                    long completeDownLoadId = intent.getLongExtra(StringDecryptor.decryptStringAlt(""), -1);
                    Cursor cursor = null;
                    String path = null;
                    DownloadManager.Query mDownLoadQuery = new DownloadManager.Query();
                    mDownLoadQuery.setFilterById(completeDownLoadId);
                    try {
                        cursor = downloadManager.query(mDownLoadQuery);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the column read holds a URI string, and its path is
                            // extracted. On API 23 and below, a different column gives the file
                            // path directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String strUri = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptStringAlt("")));
                                if (strUri != null) {
                                    Uri uri = Uri.parse(strUri);
                                    path = uri.getPath();
                                }
                            } else {
                                path = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptStringAlt("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (path != null) {
                        File ff = new File(path);
                        AppUtils.gotoInstall(appContext, ff);
                    }

                    // pkg is null when the download was enqueued with an empty package name,
                    // because no id mapping was stored.
                    String pkg = downloadPackages.get(completeDownLoadId);

                    pendingPackages.remove(pkg);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringDecryptor.decryptStringAlt("")));
    }

    /**
     * 注销广播
     */
    private void clearState() {
        appContext.unregisterReceiver(installReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingPackages.clear();
        launchOnInstall.clear();
        downloadPackages.clear();
        // Clearing the singleton lets getInstance build a new instance that registers its
        // receivers again.
        instance = null;
    }

    /**
     * 释放安装
     */
    private void releaseIfIdle() {
        // For example, one download enqueued with launchOnFinish false empties both lists on
        // completion and triggers teardown. With launchOnFinish true, the instance stays alive
        // until the install broadcast arrives.
        if (pendingPackages.isEmpty() && launchOnInstall.isEmpty()) {
            clearState();
        }
    }

    /**
     * destroy
     */
    public static void destroy() {
        // Does nothing if no instance has been created or it has already released itself.
        if (instance != null) {
            instance.clearState();
        }
    }

    /**
     * 单例模式下安装下载。
     *
     * @param context context
     * @return instance
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * 实现下载任务调用
     *
     * @param title         下载标题
     * @param url           下载url
     * @param packageName   下载包名称
     * @param launchOnFinish 安装后是否启动
     */
    public void downloadFile(final String title, final String url, final String packageName, boolean launchOnFinish) {
        // A new thread is started for each call, so the caller never waits on the DownloadManager
        // setup or the enqueue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, url, packageName, launchOnFinish);
            }
        }).start();
    }

    /**
     * 下载队列
     *
     * @param title         下载标题
     * @param url           下载url
     * @param packageName   下载包名称
     * @param launchOnFinish 安装后是否启动
     */
    private void enqueueDownload(final String title, String url, String packageName, boolean launchOnFinish) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecryptor.decryptStringAlt(""));
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 保存的文件名需要进行处理
            String filename = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!filename.endsWith(StringDecryptor.decryptStringAlt(""))) {
                filename = filename + StringDecryptor.decryptStringAlt("");
            }
            // The file is saved in the public external directory named by
            // IConstants.Path.DOWNLOAD_APP_PATH.
            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_APP_PATH, filename);
            //设置描述
            request.setDescription((title == null ? "" : title) + StringDecryptor.decryptStringAlt(""));
            //设置显示在通知栏上
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //设置文件类型
            request.setMimeType(StringDecryptor.decryptStringAlt(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // enqueue returns the id that the completion broadcast carries back to
            // downloadReceiver.
            long downloadId = downloadManager.enqueue(request);
            // Only downloads with a package name are tracked. Others produce no pending entry and
            // never block or trigger teardown.
            if (!TextUtils.isEmpty(packageName)) {
                downloadPackages.put(downloadId, packageName);
                pendingPackages.add(packageName);
                if (launchOnFinish) {
                    launchOnInstall.add(packageName);
                }
            }
        } catch (final Exception e) {
            // This catch runs on the worker thread, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(DownloadInstaller.this.appContext, title + StringDecryptor.decryptStringAlt(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
