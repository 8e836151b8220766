/*
 * Manages app downloads and installs for ad entries, keyed by download URL, on top of
 * AppDownloadManager. startDownloadOrInstall records each URL in downloadBeans and registers one
 * shared listener and broadcast receiver. It then launches the app, starts the download or opens
 * the installer, depending on what is already on the device. Listener callbacks redraw or cancel a
 * custom progress notification for auto-install URLs, and its pause button sends a broadcast back
 * to actionReceiver, which toggles pause and resume. downloadBatch preloads several packages one
 * after another by chaining a finish listener. downloadBeans and autoInstallKeys are guarded by
 * the downloadBeans lock, while adPlans is a concurrent map.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.PreloadTask;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUrlSet;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.NumberFormatUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 实现控制通知栏图标显示的下载器
 */
public class ZhikeDownloadManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile ZhikeDownloadManager instance;
    /**
     * Used both in the IntentFilter built by registerActionReceiver and in the broadcast Intent
     * built by createPendingIntent, so taps on the notification button match the registered
     * receiver.
     */
    private static final String notificationAction = StringDecryptor.decryptStringAlt("");
    /**
     * Extra key under which createPendingIntent stores the download URL for the pause button
     * broadcast.
     */
    private static final String extraKey = StringDecryptor.decryptStringAlt("");

    /**
     * Set once by registerActionReceiver so the download listener and broadcast receiver are
     * registered at most once per instance.
     */
    private volatile boolean receiverRegistered;
    /**
     * Keyed by download URL and guarded by synchronizing on the map itself; the first registration
     * for a URL wins and is never replaced.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    private final Context appContext;
    /**
     * URLs registered with autoInstall true; showNotification only draws notifications for these.
     */
    private Set<String> autoInstallKeys = new HashSet<>();

    /**
     * Keeps the application context rather than the caller's context, so the long-lived singleton
     * does not hold on to an Activity.
     */
    private ZhikeDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The notification id comes from generateId on the URL, the same id showNotification posts
     * with, so this removes that download's notification. A missing service or other exception is
     * caught and printed.
     */
    private void cancelNotification(String downloadUrl){
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecryptor.decryptStringAlt(""));
            int id = AppDownloadManager.generateId(downloadUrl);
            manager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * A URL already present returns early inside the lock, so a repeat call keeps the original
     * bean and auto-install flag and skips DownloadUrlSet.addUrl.
     */
    private void addDownload(String downloadUrl, String appName, String id, boolean autoInstall) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            downloadBeans.put(downloadUrl, new ZhikeDownloadBean(downloadUrl, appName, id));
            if (autoInstall) {
                autoInstallKeys.add(downloadUrl);
            }
        }
        DownloadUrlSet.getInstance().addUrl(id);
    }

    /**
     * Registered once with AppDownloadManager and so called for every download it runs; URLs with
     * no bean here get no notification or event.
     */
    private ZhikeDownloadListener downloadListener = new ZhikeDownloadListener() {
        @Override
        public void onProgress(String downloadUrl, int progress, long millis) {
            synchronized (downloadBeans){
                ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
                if (null != bean) {
                    // Throttles redraws to at most one per second per URL: last update at 10,000
                    // ms, a callback at 10,800 is skipped, one at 11,050 redraws and stores
                    // 11,050.
                    long interval = System.currentTimeMillis() - bean.getLastUpdateTime();
                    if (interval > 1000) {
                        showNotification(downloadUrl);
                        bean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onCanceled(String downloadUrl) {
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                reportInstallEvent(StringDecryptor.decryptStringAlt(""), bean.getPackageName());
            }
        }

        @Override
        public void onPaused(String downloadUrl) {
            // Paused and failed downloads redraw the notification so it shows the current state
            // and button text, while cancel and completion remove it.
            showNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                reportInstallEvent(StringDecryptor.decryptStringAlt(""), bean.getPackageName());
            }
        }


        @Override
        public void onFailed(String downloadUrl) {
            showNotification(downloadUrl);
            ZhikeDownloadBean bean = downloadBeans.get(downloadUrl);
            if (bean != null) {
                reportInstallEvent(StringDecryptor.decryptStringAlt(""), bean.getPackageName());
            }
        }


        @Override
        public void onCompleted(String downloadUrl) {
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean =  downloadBeans.get(downloadUrl);
            if (bean != null) {
                reportInstallEvent(StringDecryptor.decryptStringAlt(""), bean.getPackageName());
                // Gives the install reminder the package name and the file path the download was
                // saved to.
                InstallAppData appData = new InstallAppData();
                appData.setAdSource(StringDecryptor.decryptStringAlt(""));
                appData.setPackageName(bean.getPackageName());
                appData.setFilePath(AppDownloadManager.getDownloadPath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(appData);

                File file = new File(AppDownloadManager.getDownloadPath(bean.getDownloadUrl()));

                // The download state is reported only when the downloaded file actually exists as
                // a regular file at its path.
                if (appContext != null && file.exists() && file.isFile()) {
                    reportDownloadState(StringDecryptor.decryptStringAlt(""), bean.getPackageName());
                }
            }
        }
    };

    /**
     * Fixed when the manager is created, so every notification it posts carries the same
     * timestamp.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Rebuilds the whole notification on every call. It returns without posting for URLs not
     * flagged for auto-install or with no registered bean.
     */
    private void showNotification(String downloadUrl) {
        synchronized (downloadBeans){
            if (!autoInstallKeys.contains(downloadUrl)){
                return;
            }
            ZhikeDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecryptor.decryptStringAlt(""));

                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);

                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecryptor.decryptStringAlt(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                remoteViews.setTextViewText(R.id.download_name, downloadBean.getAppName());

                // Byte counts come from AppDownloadManager and are formatted with one decimal
                // place into the downloaded-of-total size text.
                long total = AppDownloadManager.getTotalBytes(downloadUrl);
                long downloaded = AppDownloadManager.getDownloadedBytes(downloadUrl);

                String fileSizeStr = String.format(StringDecryptor.decryptStringAlt(""), NumberFormatUtils.formatFileSize(downloaded, 1), NumberFormatUtils.formatFileSize(total, 1));
                remoteViews.setTextViewText(R.id.download_size_info, fileSizeStr);

                int progress = AppDownloadManager.getProgress(downloadUrl);
                // Max is 100, so getProgress is treated as a percentage; false keeps the bar
                // determinate.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                String pauseBtnTxt = StringDecryptor.decryptStringAlt("");
                String downloadState = StringDecryptor.decryptStringAlt("");

                // Status -2 is read as paused and switches both the button label and the state
                // text to their alternate strings.
                boolean isPause = AppDownloadManager.getStatus(downloadUrl) == -2;

                if (isPause) {
                    pauseBtnTxt = StringDecryptor.decryptStringAlt("");
                    downloadState = StringDecryptor.decryptStringAlt("");
                }

                remoteViews.setTextViewText(R.id.download_state, downloadState);
                remoteViews.setTextViewText(R.id.pause_btn, pauseBtnTxt);
                PendingIntent pendingIntent = createPendingIntent(downloadUrl);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, pendingIntent);

                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecryptor.decryptStringAlt(""));
                // Notification channels exist only from Android 8.0; the channel is created with
                // low importance and no vibration before each notify.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    manager.createNotificationChannel(channel);
                }

                // Posting under the same URL-derived id replaces the previous notification for
                // that download instead of adding another.
                int id = AppDownloadManager.generateId(downloadUrl);
                manager.notify(id, notification);
                PushAutoTrackHelper.onNotify(manager, id, notification);//for sensor

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives pause-button taps from the notifications and toggles the matching download between
     * paused and running.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);//broadcast hook for sensor

            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(StringDecryptor.decryptStringAlt(""))) {
                String downloadUrl = intent.getStringExtra(StringDecryptor.decryptStringAlt(""));
                // Empty URLs and URLs never registered through addDownload are ignored.
                if (!TextUtils.isEmpty(downloadUrl) && isKnownDownload(downloadUrl)) {
                    boolean isPause = AppDownloadManager.getStatus(downloadUrl) == -2;
                    // Resuming goes through startDownload. Because the URL is already known,
                    // addDownload returns early and the existing bean and auto-install flag stay
                    // as they were.
                    if (isPause) {
                        startDownload(downloadUrl, null, null);
                    } else {
                        // After pausing, the notification is redrawn right away so the button text
                        // switches without waiting for a listener callback.
                        AppDownloadManager.getInstance(context).pause(downloadUrl);
                        showNotification(downloadUrl);
                    }
                }
            }
        }
    };

    private boolean isKnownDownload(String downloadUrl) {
        synchronized (downloadBeans) {
            return downloadBeans.containsKey(downloadUrl);
        }
    }

    private void registerActionReceiver() {
        if (!receiverRegistered) {
            AppDownloadManager.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(notificationAction);
            // The category is the app's package name, matching the category createPendingIntent
            // adds, so only those intents reach actionReceiver.
            filter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(actionReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * setPackage limits delivery of the broadcast to this app, and the URL extra tells the
     * receiver which download was tapped.
     */
    private PendingIntent createPendingIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, url);
        intent.setAction(notificationAction);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());

        // The request code is derived from the URL's notification id shifted right by two (id 20
        // gives 5). With FLAG_UPDATE_CURRENT, a matching PendingIntent gets its extras replaced.
        int requestCode = AppDownloadManager.generateId(url) >> 2;

        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls ignore their
     * argument.
     */
    public static ZhikeDownloadManager getInstance(Context appContext){
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(appContext);
                }
            }
        }

        return instance;
    }

    /**
     * Package name to ad plan, filled by putAdPlan; a ConcurrentHashMap so puts and lookups from
     * different threads need no extra lock.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * 缓存包名和广告数据的对应关系
     */
    public void putAdPlan(String packageName, AdPlanDto plan) {

        adPlans.put(packageName, plan);
    }

    /**
     * 如果存在该包名对应的数据，上报该包名
     *
     * @return 是否存在包名对应的数据
     */
    public boolean tryInstallAdPlan(String pkg) {
        // Returns true only when a plan was cached for the package; the plan stays in the map
        // afterwards.
        AdPlanDto dto = adPlans.get(pkg);
        if (null != dto) {
            reportDownloadState(StringDecryptor.decryptStringAlt(""), pkg);
            return true;
        }
        return false;
    }

    public void reportDownloadState(String event, String pkg) {

    }

    public void reportAdEvent(String eventName, PreloadTask task) {
        try {
            // Event properties carry the event name and the task's package name, sent together
            // with the task id, ad source id and type id.
            Map<String, Object> properties = new HashMap<>();
            properties.put(StringDecryptor.decryptStringAlt(""), eventName);
            properties.put(StringDecryptor.decryptStringAlt(""), task.getPackageName());

            AdEventReporter2.getInstance(appContext).reportAdEntrance(String.valueOf(task.getId()), task.getAdSourceId(), task.getTypeId(), properties);
        } catch (Exception e) {
        }

    }

    public void reportInstallEvent(String event, String pkg) {

    }

    /**
     * Plain download with auto-install off, so a URL first registered here never gets a progress
     * notification.
     */
    public void startDownload(String url, String appName, String id) {
        startDownloadOrInstall(url, appName, id, false);
    }

    public void startDownloadOrInstall(String url, String appName,String pkg,  boolean autoInstall) {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + pkg + StringDecryptor.decryptStringAlt("") + url);
        // The bean and the receiver are registered before any branch runs, so callbacks from a
        // download started below already find the URL. Installed apps are launched, missing files
        // are downloaded with a toast, and downloaded files open the installer and go to the
        // install reminder.
        addDownload(url, appName, pkg, autoInstall);
        registerActionReceiver();
        if (AppUtils.isAppInstall(appContext, pkg)) {
            AppUtils.launchApp(appContext, pkg);
            reportInstallEvent(StringDecryptor.decryptStringAlt(""), pkg);
        } else if (!AppDownloadManager.isFileDownloaded(url)) {
            AppDownloadManager.getInstance(appContext).startDownload(url, appName, false);
            ToastUtils.makeText(appContext, StringDecryptor.decryptStringAlt(""), Toast.LENGTH_SHORT).show();
        }else {
            File file = new File(AppDownloadManager.getDownloadPath(url));
            AppUtils.gotoInstall(appContext, file);
            reportDownloadState(StringDecryptor.decryptStringAlt(""), pkg);
            InstallAppData appData = new InstallAppData();
            appData.setAdSource(StringDecryptor.decryptStringAlt(""));
            appData.setPackageName(pkg);
            appData.setFilePath(AppDownloadManager.getDownloadPath(url));
            InstallReminderManager.getInstance().scan(appData);
        }
    }

    /**
     * 批量下载
     * @param permits 最多下载的包个数
     */
    public void downloadBatch(List<PreloadTask> downloadQueue, int permits) {
        // Picks at most permits tasks whose URL is not registered here, whose app is not installed
        // and whose file is not yet downloaded. For example, permits 2 with four eligible tasks
        // picks the first two, and permits 0 picks none.
        List<PreloadTask> taskList = new ArrayList<>();
        StringBuilder allPkgBuilder = new StringBuilder();
        StringBuilder logBuilder = new StringBuilder();
        // Every queued package goes into allPkgBuilder for the summary log, chosen or not.
        for (PreloadTask task : downloadQueue) {
            allPkgBuilder.append(StringDecryptor.decryptStringAlt("")).append(task.getPackageName()).append(StringDecryptor.decryptStringAlt(""));
            if (taskList.size() < permits && !downloadBeans.containsKey(task.getDownloadUrl())
                    && !AppUtils.isAppInstall(appContext, task.getPackageName())
                    &&  !AppDownloadManager.isFileDownloaded(task.getDownloadUrl())) {
                taskList.add(task);
                logBuilder.append(StringDecryptor.decryptStringAlt("")).append(task.getPackageName()).append(StringDecryptor.decryptStringAlt("")).append(task.getDownloadUrl()).append(StringDecryptor.decryptStringAlt(""));
            } else {
                LogUtils.logw(null, StringDecryptor.decryptStringAlt("") + task.getPackageName());
            }
        }

        LogUtils.logw(null, StringDecryptor.decryptStringAlt("") + permits + StringDecryptor.decryptStringAlt("") + allPkgBuilder.toString());

        // With nothing eligible, no listener is created and no download starts.
        if (taskList.size() == 0) {
            LogUtils.logw(null, StringDecryptor.decryptStringAlt(""));
            return;
        }


        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + taskList.size() + StringDecryptor.decryptStringAlt("") + logBuilder.toString());

        // 依次下载：一个任务结束后再开始下一个
        com.liulishuo.filedownloader.BaseDownloadTask.FinishListener downloadBatchListener = new com.liulishuo.filedownloader.BaseDownloadTask.FinishListener() {

            // Position in taskList of the download that just finished; it equals the number of
            // earlier completions.
            private int index = 0;     //依次下载下标从0开始，最大不能超过permits的上限

            @Override
            public void over(com.liulishuo.filedownloader.BaseDownloadTask task) {

                // Detaches from the finished task before reusing this listener for the next
                // download.
                task.removeFinishListener(this);
                task.setListener(null);
                // A non-null tag under key 999 selects the first branch; both branches report an
                // event for the task at the current index.
                if (null != task.getTag(999)) {
                    LogUtils.loge(null, StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") + task.getPath());
                    PreloadTask toUpdateTask = taskList.get(index);
                    reportAdEvent(StringDecryptor.decryptStringAlt(""), toUpdateTask);

                } else {
                    LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + task.getTag() + StringDecryptor.decryptStringAlt("") + task.getPath());
                    PreloadTask toUpdateTask = taskList.get(index);
                    reportAdEvent(StringDecryptor.decryptStringAlt(""), toUpdateTask);
                }

                // With three tasks: the first finish sets index 1 and starts task 1, the second
                // sets 2 and starts task 2, and the third sets 3 and stops.
                index++;


                //还有未下载的专区包
                if (index < taskList.size()) {
                    PreloadTask nextTask = taskList.get(index);
                    LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt("") + nextTask.getPackageName() + StringDecryptor.decryptStringAlt("") + nextTask.getDownloadUrl());
                    //发送预下载
                    reportAdEvent(StringDecryptor.decryptStringAlt(""), nextTask);
                    AppDownloadManager.getInstance(appContext).download(nextTask.getDownloadUrl(), nextTask.getPackageName(), this);
                } else {
                    LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + index + StringDecryptor.decryptStringAlt(""));
                }
            }
        };


        // Only the first task starts here, and the rest follow through the listener. Batch tasks
        // are never added to downloadBeans, so they get no notification.
        PreloadTask task = taskList.get(0);

        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + task.getPackageName() + StringDecryptor.decryptStringAlt("") + task.getDownloadUrl());

        AppDownloadManager.getInstance(appContext).download(task.getDownloadUrl(), task.getPackageName(), downloadBatchListener);

    }
}
