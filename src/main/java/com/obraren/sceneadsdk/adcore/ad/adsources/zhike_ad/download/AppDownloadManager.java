/*
 * Downloads app packages through a single shared FileDownloader setup. Each file goes to a path
 * built from the MD5 of its URL, so status, byte counts and progress can be looked up later from
 * the URL alone. startDownload sends every task through one shared listener, built lazily. That
 * listener forwards each event to the registered DownloadListener objects on the UI thread, shows
 * or cancels a progress notification for URLs that asked for one, and passes a finished file to
 * AppUtils.gotoInstall. download is a separate path: its own listener only logs, and it reports to
 * a caller-supplied finish callback. The listener list and the pending-URL list are both guarded
 * by lock.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.blankj.utilcode.util.ImageUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecryptor;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadListener;

/**
 * Description: 文件下载管理类
 */
public class AppDownloadManager {
    public static final String TAG = "";

    /**
     * Used only as FileDownloader's global sub-package handling size, set in the constructor.
     */
    private static final int DEFAULT_MAX_THREADS = 100;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppDownloadManager instance;
    /**
     * Created lazily by addListener. Every read, write and iteration happens while holding lock.
     */
    private List<DownloadListener> listeners;
    private Context context;
    /**
     * Cached bitmap for the notification icon. It is rebuilt when null or recycled, under the
     * monitor of this.
     */
    private Bitmap appIconBitmap;
    /**
     * Set once in the constructor and reused as the notification's time on every update.
     */
    private final long startTime;
    /**
     * Used only as the maximum network thread count, applied once the download service binds.
     */
    private static final int MAX_RETRY = 5;
    /**
     * Used only as FileDownloader's global post-to-UI interval, set in the constructor.
     */
    private static final int MAX_CONNECTIONS = 100;
    /**
     * One instance shared by all tasks started through startDownload, so its callbacks tell tasks
     * apart only by URL.
     */
    private FileDownloadListener downloadListener;
    /**
     * Zero-length array used purely as the monitor for listeners and pendingUrls.
     */
    private final byte[] lock = new byte[0];

    /**
     * 首次弹出的是否通知栏
     */
    private ArrayList<String> pendingUrls = new ArrayList<>();

    /**
     * Runs once, from getInstance. It keeps the application context so the singleton does not hold
     * the caller's context, applies the global FileDownloader settings, binds the service if it is
     * not connected, and registers the install receiver.
     */
    private AppDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        FileDownloader.setGlobalPost2UIInterval(MAX_CONNECTIONS);
        FileDownloader.setGlobalHandleSubPackageSize(DEFAULT_MAX_THREADS);
        // 启动FileDownloader服务
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // The thread count is set inside the bind callback, so it takes effect only when this
            // call binds the service. If the service is already connected, this block is skipped.
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(MAX_RETRY);
                }
            });
        }

        startTime = SystemClock.currentThreadTimeMillis();
        SceneAdSdk.registerInstallReceiver();
    }

    /**
     * 文件总字节数
     */
    public static long getTotalBytes(String url) {
        // Uses the same URL-plus-path id as every other static query in this class.
        return FileDownloader.getImpl().getTotal(generateId(url));
    }

    /**
     * True only when the status code equals one of the four listed values. Any other code returns
     * false.
     */
    public static boolean isInProgress(String url) {
        int status = getStatus(url);
        return status == 1
                || status == 6
                || status == 2
                || status == 3;
    }

    /**
     * The path is itself derived from the URL, so the same URL always yields the same id. A query
     * made here therefore matches the task created in download or startDownload.
     */
    public static int generateId(String url) {
        return FileDownloadUtils.generateId(url, getDownloadPath(url));
    }

    public static int getStatus(String url) {
        return FileDownloader.getImpl().getStatus(generateId(url), getDownloadPath(url));
    }

    /**
     * Only checks that a file is present at the target path. Its size is not compared with the
     * expected total.
     */
    public static boolean isFileDownloaded(String url) {
        return new File(getDownloadPath(url)).exists();
    }

    /**
     * Builds DOWNLOAD_APP_PATH/<md5 of url><suffix>. An empty or null URL returns an empty path,
     * and that empty path is then used unchanged by generateId and getStatus.
     */
    public static String getDownloadPath(String url) {
        String path = "";
        if (TextUtils.isEmpty(url)) {
            return path;
        }
        // Splits on a decoded separator. If there is more than one piece, the last piece, prefixed
        // with a decoded string, becomes the suffix; otherwise there is none. For example, three
        // pieces keep only the third.
        String[] urlSplit = url.split(StringDecryptor.decryptStringAlt(""));
        String suffix = "";
        if (urlSplit.length > 1) {
            suffix = StringDecryptor.decryptStringAlt("") + urlSplit[urlSplit.length - 1];
        }
        return IConstants.Path.DOWNLOAD_APP_PATH + File.separator + EncodeUtils.getMD5(url) + suffix;
    }

    /** 初始化下载监听器 */
    private void initDownloadListener() {
        // Built only on the first call and reused afterwards, so later calls cannot change the
        // callbacks of running tasks.
        if (downloadListener == null) {
            downloadListener = new FileDownloadListener() {

                @Override
                protected void warn(BaseDownloadTask task) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // Holding lock while iterating stops addListener and removeListener from
                    // changing the list mid-loop. The listener calls themselves run later on the
                    // UI thread.
                    synchronized (lock) {
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFinished(task.getUrl());
                                    }
                                });
                            }
                        }
                        // 首次弹出通知栏需要取消掉
                        if (pendingUrls.contains(task.getUrl())) {
                            // Only URLs registered with showNotification have their notification
                            // cancelled, and the URL is not removed from pendingUrls. The install
                            // step below runs for every completed task, whether or not a
                            // notification was shown.
                            cancelNotification(task);
                        }
                        //如果下载结束，直接启动安装
                        AppUtils.gotoInstall(context, new File(task.getTargetFilePath()));
                    }
                }

                // Same fan-out as completed, but no install is attempted.
                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadFailed(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (pendingUrls.contains(task.getUrl())) {
                            cancelNotification(task);
                        }
                    }

                }

                // Pending, progress and paused all redraw the notification for registered URLs, so
                // the notification follows whichever event arrived last.
                @Override
                protected void pending(BaseDownloadTask task, int sofar, int total) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadPending(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (pendingUrls.contains(task.getUrl())) {
                            showDownloadNotification(task);
                        }
                    }

                }

                @Override
                protected void progress(BaseDownloadTask task, final int sofar, int total) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                final long total2 = task.getLargeFileTotalBytes();
                                final long sofar2 = task.getLargeFileSoFarBytes();
                                // Uses the long byte counters rather than the int arguments, and
                                // multiplies in long before dividing. For example, 30,000,000 of
                                // 120,000,000 bytes gives 25, and a zero total or zero so-far
                                // gives 0.
                                final int percent = total2 > 0 && sofar2 > 0 ? (int) (sofar2 * 100 / total2) : 0;;
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProgress(task.getUrl(), percent, task.getSpeed());
                                    }
                                });
                            }
                        }
                        if (pendingUrls.contains(task.getUrl())) {
                            showDownloadNotification(task);
                        }
                    }

                }

                @Override
                protected void paused(BaseDownloadTask task, int sofar, int total) {
                    synchronized (lock) {
                        if (listeners != null) {
                            for (DownloadListener listener : listeners) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadPaused(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (pendingUrls.contains(task.getUrl())) {
                            showDownloadNotification(task);
                        }
                    }
                }
            };
        }
    }

    /**
     * 展示下载中的通知栏
     *
     * @param task 下载任务
     */
    private void showDownloadNotification(BaseDownloadTask task) {
        // Rebuilds the whole notification on each call and posts it under the task id, so each
        // update replaces the earlier entry instead of adding another.
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecryptor.decryptStringAlt(""));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.sceneadsdk_download_notification_layout);
            builder.setAutoCancel(false)
                    .setCustomContentView(remoteViews)
                    .setWhen(startTime)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setChannelId(StringDecryptor.decryptStringAlt(""))
                    .setSmallIcon(android.R.drawable.stat_sys_download);

            final Notification loadingNotification;
            int speed = 0;
            // Speed is shown only while the task status equals 3. In any other state the speed
            // line shows zero.
            if (task.getStatus() == 3) {
                speed = task.getSpeed();
            }
            long totalInt = task.getLargeFileTotalBytes();
            long sofarInt = task.getLargeFileSoFarBytes();
            // For example, 5,000,000 of 20,000,000 bytes gives 25. An unknown or zero total gives
            // 0, leaving the bar empty.
            final int progress = (int) (totalInt > 0 && sofarInt > 0 ? sofarInt * 100 / totalInt : 0);

            // The title is the string resource filled with the task tag, which startDownload sets
            // to the caller's title.
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(context.getResources().getString(R.string.sceneadsdk_download_notification_title),
                    task.getTag()));

            remoteViews.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIconBitmap());
            // The task speed is multiplied by 1024 before being passed to FileUtil.convertStorage.
            // For example, 512 becomes 524,288.
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format(StringDecryptor.decryptStringAlt(""),
                    FileUtil.convertStorage(speed * 1024)));
            // Maximum 100 matches the percent computed above, and the bar is determinate.
            remoteViews.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, progress, false);
            remoteViews.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format(StringDecryptor.decryptStringAlt(""), FileUtil.convertStorage(sofarInt),
                    FileUtil.convertStorage(totalInt)));

            loadingNotification = builder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            // On API 26 and above the channel is created on every update. Creating a channel with
            // an existing id does not make a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""),
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
            // cancelNotification uses the same task id, so it removes exactly this entry.
            int id = task.getId();
            notificationManager.notify(id, loadingNotification);
            PushAutoTrackHelper.onNotify(notificationManager, id, loadingNotification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 取消通知栏 */
    private void cancelNotification(BaseDownloadTask task) {
        // A failure to cancel is only printed, so completion and error handling carry on.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
            notificationManager.cancel(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件的进度
     */
    public static int getProgress(String url) {
        // totalBytes holds the bytes so far and tempFileBytes the total. For example, 40 of 160
        // bytes gives 25, and either value being zero gives 0.
        long totalBytes = getDownloadedBytes(url);
        long tempFileBytes = getTotalBytes(url);
        return tempFileBytes > 0 && totalBytes > 0 ? (int) (totalBytes * 100 / tempFileBytes) : 0;
    }

    /**
     * 文件已下载字节数
     */
    public static long getDownloadedBytes(String url) {
        return FileDownloader.getImpl().getSoFar(generateId(url));
    }

    /**
     * Locks on this rather than lock, so building the icon does not block listener updates.
     * Returns null if no drawable is found and nothing was cached.
     */
    private Bitmap getAppIconBitmap() {
        synchronized (this) {
            if (appIconBitmap == null || appIconBitmap.isRecycled()) {
                Drawable drawable = AppUtils.getAppIcon(context, context.getPackageName());
                if (drawable != null) {
                    // 自适应图标、矢量图标等先画到位图上
                    appIconBitmap = ImageUtils.drawable2Bitmap(drawable);
                }
            }
            return appIconBitmap;
        }
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates, judged by equals, are skipped, so each listener receives each event only once.
     */
    public void addListener(DownloadListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 暂停下载
     */
    public void pause(String url) {
        // An empty URL does nothing. Otherwise the task is paused by its derived id, and tasks
        // started through startDownload then reach the shared listener's paused callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FileDownloader.getImpl().pause(generateId(url));
    }

    /**
     * Removing a listener that was never added, or calling this before any add, does nothing.
     */
    public void removeListener(DownloadListener listener) {
        synchronized (lock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Writes to the same path as startDownload, but its listener only logs. Registered
     * DownloadListeners, notifications and installation are therefore not triggered. The task
     * retries up to 3 times and reports progress at most once per second.
     */
    public void download(String url, String title, final BaseDownloadTask.FinishListener listener) {

        FileDownloader.getImpl().create(url)
                .setPath(getDownloadPath(url))
                .setTag(title)
                .addHeader(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                .setSyncCallback(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .addFinishListener(listener)

                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt(""));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") + totalBytes + StringDecryptor.decryptStringAlt("") + soFarBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") );
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                        LogUtils.logw(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") + retryingTimes + StringDecryptor.decryptStringAlt("") + Thread.currentThread());
                        // 第三次重试时给任务打上标记
                        if (retryingTimes == 3) {
                            // When the third retry starts, the task gets a tag under key 999.
                            task.setTag(999, true);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.loge(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") + e.getMessage());
                        LogUtils.logw(TAG, StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt(""));
                        // The caller's FinishListener is called directly on error, in addition to
                        // being attached with addFinishListener.
                        listener.over(task);
                    }
                }).start();
    }

    /**
     * 开始下载
     *
     * @param title 下载中通知栏上的标题
     * @param showNotification 首次是否弹出通知栏
     */
    public void startDownload(String url, String title, final boolean showNotification) {
        // Must run before the task is created so that downloadListener is not null when passed to
        // setListener.
        initDownloadListener();

        FileDownloader.getImpl().create(url)
                .setPath(getDownloadPath(url))
                .setTag(title)
                .setSyncCallback(true)
                .setListener(downloadListener).start();

        // Only requests with showNotification true are added. Adding the same URL again leaves
        // duplicate entries.
        if (showNotification) {
            synchronized (lock) {
                pendingUrls.add(url);
            }
        }
    }
}
