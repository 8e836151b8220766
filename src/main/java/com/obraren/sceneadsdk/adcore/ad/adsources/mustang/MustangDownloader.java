/*
 * Runs ad app downloads for ad plans, keyed by download URL. download pulls the URL, app name,
 * package and notify flag from the plan, and startDownload records a MustangDownloadBean. It then
 * registers the listener and receivers once, and either launches the installed app, starts the
 * download or opens the installer for a finished file. AppDownloadManager callbacks refresh or
 * cancel the progress notification and report statistics. The notification's button broadcasts the
 * URL back to downloadReceiver, which toggles pause and resume. onAppInstalled reports and drops
 * the matching task; downloadBeans is the shared state and also serves as the lock.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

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
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloadManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUrlSet;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.adcore.utils.common.NumberFormatUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadListener;
import unnamed.StatisticsReporter;

public class MustangDownloader {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile MustangDownloader instance;

    /**
     * Application context, not the caller's, so the singleton can outlive any Activity; used for
     * notifications, receivers, launching and installing.
     */
    private final Context appContext;

    /**
     * registerReceivers filters on this action and createPendingIntent sets it, so the pause
     * button's broadcasts reach downloadReceiver only while both use it.
     */
    private static final String downloadAction = StringDecryptor.decryptStringAlt("");
    /**
     * Extra key under which createPendingIntent stores the download URL.
     */
    private static final String packageExtraKey = StringDecryptor.decryptStringAlt("");

    /**
     * Lets registerReceivers add the listener and broadcast receiver only on the first
     * startDownload.
     */
    private volatile boolean receiverRegistered;

    /**
     * Holds the download URLs of tasks that asked for a notification; showNotification returns
     * early for any other URL. It is read and written only inside synchronized (downloadBeans).
     */
    private Set<String> notifyPackages = new HashSet<>();
    /**
     * One bean per download URL. addTask keeps the first bean for a URL, and onAppInstalled
     * removes it once its package is installed.
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();

    /**
     * Receives AppDownloadManager callbacks, each identified by download URL; a URL with no bean
     * only touches its notification.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadPending(String downloadUrl) {
            showNotification(downloadUrl);

            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean != null) {
                trackAction(StringDecryptor.decryptStringAlt(""), downloadBean.getPackageName());

                // 统一添加开始下载点击 曝光
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    StatisticsReporter.reportAdBasicSimple(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onDownloadProgress(String downloadUrl, int percent, int speed) {
            // Shares the lock with addTask and showNotification, so the throttle's read and update
            // of the last update time stay together.
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
                if (downloadBean != null) {
                    // Redraws at most once a second per task: with the last update at 0 ms, a
                    // callback at 1500 ms redraws and stores 1500, and one at 1800 ms is skipped.
                    if (System.currentTimeMillis() - downloadBean.getLastUpdateTime() > 1000) {
                        showNotification(downloadUrl);
                        downloadBean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onDownloadPaused(String downloadUrl) {
            showNotification(downloadUrl);

            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean != null) {
                trackAction(StringDecryptor.decryptStringAlt(""), downloadBean.getPackageName());
            }
        }

        @Override
        public void onDownloadFailed(String donloadUrl) {
            // A failed download removes its notification instead of updating it; the bean stays in
            // downloadBeans.
            cancelNotification(donloadUrl);

            MustangDownloadBean downloadBean = downloadBeans.get(donloadUrl);
            if (downloadBean != null) {
                trackAction(StringDecryptor.decryptStringAlt(""), downloadBean.getPackageName());
            }
        }

        @Override
        public void onDownloadFinished(String downloadUrl) {
            cancelNotification(downloadUrl);

            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean != null) {
                trackAction(StringDecryptor.decryptStringAlt(""), downloadBean.getPackageName());
                File apkFile = new File(AppDownloadManager.getDownloadPath(downloadBean.getDownloadUrl()));
                // Install-side statistics are sent only when the APK exists as a regular file at
                // the path derived from the URL.
                if (appContext != null && apkFile.exists() && apkFile.isFile()) {
                    trackEvent(StringDecryptor.decryptStringAlt(""), downloadBean.getPackageName());

                    AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                    if (adPlanDto != null) {
                        StatisticsReporter.reportAdBasic(adPlanDto.getStatisticsAdBean());
                        StatisticsReporter.reportAdCommon(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }
    };
    /**
     * Set once when the singleton is built and passed to setWhen, so every refresh keeps the same
     * timestamp instead of the current time.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Handles clicks on the notification's pause button, toggling that URL's download between
     * paused and running.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecryptor.decryptStringAlt(""))) {
                String downloadUrl = intent.getStringExtra(StringDecryptor.decryptStringAlt(""));
                if (TextUtils.isEmpty(downloadUrl)) {
                    return;
                }
                // -2 表示已暂停
                boolean waiting = AppDownloadManager.getStatus(downloadUrl) == -2;
                if (waiting) {
                    resumeDownload(downloadUrl, null, null);
                } else {
                    // Pauses, then redraws at once so the button and state text switch to their
                    // paused versions.
                    AppDownloadManager.getInstance(context).pause(downloadUrl);
                    showNotification(downloadUrl);
                }
            }
        }
    };

    private MustangDownloader(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: only the first call's context is used, and later callers get the
     * same instance whatever context they pass.
     */
    public static MustangDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloader.class) {
                if (instance == null) {
                    instance = new MustangDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * 新增下载任务
     *
     * @param downloadUrl
     * @param appName
     * @param packageName
     * @param needNotify  是否挂通知栏
     */
    private void addTask(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        // The containsKey check, put and notifyPackages update happen under one lock. A repeated
        // URL returns early, so its later app name, package, plan and notify flag are ignored, and
        // DownloadUrlSet is not updated again.
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            downloadBeans.put(downloadUrl, new MustangDownloadBean(downloadUrl, appName, packageName, adPlanDto));
            if (needNotify && !notifyPackages.contains(downloadUrl)) {
                notifyPackages.add(downloadUrl);
            }
        }
        // 记录下载过的app的包名
        DownloadUrlSet.getInstance().addUrl(packageName);
    }

    private void cancelNotification(String downloadUrl) {
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecryptor.decryptStringAlt(""));
            // Same id that showNotification posts with, so this removes that URL's notification;
            // any exception is only printed.
            int realNotificationId = AppDownloadManager.generateId(downloadUrl);
            manager.cancel(realNotificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private PendingIntent createPendingIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(packageExtraKey, downloadUrl);
        intent.setAction(downloadAction);
        // The category matches the one added to the filter in registerReceivers, and setPackage
        // limits delivery to this app.
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());

        // Request code derived from the URL's id, e.g. id 1000 gives 250. A distinct code keeps
        // FLAG_UPDATE_CURRENT from overwriting another task's URL extra in a shared PendingIntent.
        int requestCode = AppDownloadManager.generateId(downloadUrl) >> 2;
        // The PushAutoTrackHelper hooks before and after getBroadcast receive the same request
        // code, intent and flags as the real call.
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void startDownload(String downloadUrl, String appName, String packageName, boolean needNotify, AdPlanDto adPlanDto) {
        LogUtils.logi(null, StringDecryptor.decryptStringAlt("") + packageName + StringDecryptor.decryptStringAlt("") + downloadUrl);
        // addTask runs before registerReceivers and before any download starts, so the first
        // listener callback already finds the bean.
        addTask(downloadUrl, appName, packageName, needNotify, adPlanDto);
        registerReceivers();
        // An installed package is launched instead of downloaded.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            AppUtils.launchApp(appContext, packageName);
            trackAction(StringDecryptor.decryptStringAlt(""), packageName);
        } else if (!AppDownloadManager.isFileDownloaded(downloadUrl)) {
            AppDownloadManager.getInstance(appContext).startDownload(downloadUrl, appName, false);
            ToastUtils.makeText(appContext, StringDecryptor.decryptStringAlt(""), Toast.LENGTH_SHORT).show();
        } else {
            // 文件已下载，调起安装逻辑
            File apkFile = new File(AppDownloadManager.getDownloadPath(downloadUrl));
            AppUtils.gotoInstall(appContext, apkFile);
            trackEvent(StringDecryptor.decryptStringAlt(""), packageName);

            if (adPlanDto != null) {
                StatisticsReporter.reportAdCommon(adPlanDto.getStatisticsAdBean());
            }
        }
    }

    private void showNotification(String downloadUrl) {
        // Skips tasks that did not ask for a notification and URLs without a bean. Any failure
        // while building or posting is printed and swallowed.
        synchronized (downloadBeans) {
            if (!notifyPackages.contains(downloadUrl)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean == null) {
                return;
            }
            try {
                // The same channel id goes to the builder and to setChannelId, and on Android O
                // and later the channel is created below.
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

                long totalSize = AppDownloadManager.getTotalBytes(downloadUrl);
                long downloadedSize = AppDownloadManager.getDownloadedBytes(downloadUrl);
                remoteViews.setTextViewText(R.id.download_size_info,
                        String.format(StringDecryptor.decryptStringAlt(""),
                                NumberFormatUtils.formatFileSize(downloadedSize, 1),
                                NumberFormatUtils.formatFileSize(totalSize, 1)));

                int progress = AppDownloadManager.getProgress(downloadUrl);
                // Maximum 100, so getProgress is shown as a percentage.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                //根据下载状态，更新按钮文本，及更新状态栏内容
                int status = AppDownloadManager.getStatus(downloadUrl);
                String pause_btn_str = StringDecryptor.decryptStringAlt("");
                String state_str = StringDecryptor.decryptStringAlt("");
                // Status -2 is the paused state, as in downloadReceiver; the button and state text
                // switch to their paused strings.
                if (status == -2) {
                    pause_btn_str = StringDecryptor.decryptStringAlt("");
                    state_str = StringDecryptor.decryptStringAlt("");
                }
                remoteViews.setTextViewText(R.id.download_state, state_str);   //状态描述
                remoteViews.setTextViewText(R.id.pause_btn, pause_btn_str);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(downloadUrl));
                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecryptor.decryptStringAlt(""));
                // Channels exist from Android O; createNotificationChannel runs on every refresh,
                // and Android accepts an id that already exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                // Reusing the URL's id makes each refresh replace the previous notification
                // instead of adding another.
                int realNotificationId = AppDownloadManager.generateId(downloadUrl);
                notificationManager.notify(realNotificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, realNotificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void registerReceivers() {
        if (!receiverRegistered) {
            SceneAdSdk.registerInstallReceiver();

            AppDownloadManager.getInstance(appContext).addListener(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(downloadAction);
            filter.addCategory(appContext.getPackageName());
            // The overload with RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from
            // delivering to this receiver; older versions use the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(downloadReceiver, filter);
            }

            receiverRegistered = true;
        }
    }

    /**
     * adPlanDto and its CommonAdDownloadInfo must be non-null; each field is passed through
     * unchanged.
     */
    public void download(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo commonAdDownloadInfo = adPlanDto.getCommonAdDownloadInfo();

        String downloadUrl = commonAdDownloadInfo.getDownloadUrl();
        String appName = commonAdDownloadInfo.getAppName();
        String packageName = commonAdDownloadInfo.getPackageName();
        boolean needNotify = commonAdDownloadInfo.isNeedNotify();

        startDownload(downloadUrl, appName, packageName, needNotify, adPlanDto);
    }

    /**
     * Only the first bean whose package matches is reported and removed, and the method returns
     * true. Removing during the loop is allowed for ConcurrentHashMap and ends iteration at once.
     * If nothing matches, the event is tracked and false is returned; packageName must be
     * non-null.
     */
    public boolean onAppInstalled(String packageName) {
        for (String downloadUrl : downloadBeans.keySet()) {
            MustangDownloadBean mustangDownloadBean = downloadBeans.get(downloadUrl);
            if (mustangDownloadBean != null && packageName.equals(mustangDownloadBean.getPackageName())) {
                AdPlanDto adPlanDto = mustangDownloadBean.getAdPlanDto();

                if (adPlanDto != null) {
                    StatisticsReporter.reportAdBaseOnly(adPlanDto.getStatisticsAdBean());
                }
                downloadBeans.remove(downloadUrl);
                return true;
            }
        }
        trackEvent(StringDecryptor.decryptStringAlt(""), packageName);
        return false;
    }

    /**
     * Reuses startDownload with no notification and no plan. For a known URL the stored bean keeps
     * its earlier values; an unknown URL gets a bean with no notification.
     */
    public void resumeDownload(String downloadUrl, String packageName, String appName) {
        startDownload(downloadUrl, appName, packageName, false, null);
    }

    public void trackEvent(String action, String packageName) {

    }

    /**
     * 下载处理&安装处理统计
     *
     * @param action
     * @param packageName
     */
    public void trackAction(String action, String packageName) {

    }

}
