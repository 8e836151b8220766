/*
 * SDK entry point and static state holder. initSdk runs once, storing the application and
 * parameters and then starting config, ad sources, activity tracking and aid risk management. Most
 * getters fall back to null or false until then. Device ids, user token and channel are kept or
 * read here for other modules. Events go to StatisticsManager, and installs of downloaded apps are
 * handed to MustangDownloader once registerInstallReceiver has run after initSdk.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchHelper;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 广告SDK入口：初始化、全局参数与设备信息
 */
public final class SceneAdSdk {

    /**
     * 无参数回调
     */
    public interface SimpleCallback {
        void onComplete();
    }

    private static Application application;
    private static SceneAdParams adParams;
    /**
     * Both flags are volatile so other threads see start-up progress; after a normal run,
     * initialized is true and initializing is false.
     */
    private static volatile boolean initialized;
    private static volatile boolean initializing;
    /**
     * One shared instance for the whole process; callers get this same object back from
     * getDeviceIds.
     */
    private static final MdidInfo deviceIds = new MdidInfo();
    private static String deviceId;
    private static String userToken;

    private SceneAdSdk() {
    }

    /**
     * 初始化SDK：保存应用和参数
     */
    public static void initSdk(Application app, SceneAdParams params) {
        // Later calls return silently, so parameters passed after the first call are ignored. If
        // any step below throws, initializing stays true and initialized stays false, and every
        // further call returns here.
        if (initialized || initializing) {
            return;
        }
        initializing = true;
        // Stored before registering the module service, because SceneAdModuleService reads
        // application through getApplication.
        application = app;
        // A null params becomes an empty SceneAdParams, so adParams is non-null from here on.
        adParams = params != null ? params : new SceneAdParams();
        ModuleService.registerService(IModuleSceneAdService.class, new SceneAdModuleService());
        AdConfigManager.getInstance().init();
        AdSourceManager.init(adParams);
        // app must be non-null; a null app fails here after the earlier steps have run.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(adParams));
        new AidRiskController().startAidRiskManagement(app, adParams);
        initialized = true;
        initializing = false;
    }

    /**
     * Same run-once guard as initSdk; no extra steps.
     */
    public static void initSdkFull(Application app, SceneAdParams params) {
        initSdk(app, params);
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static boolean isInitializing() {
        return initializing;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getAdParams() {
        return adParams;
    }

    public static SceneAdParams getParams() {
        return getAdParams();
    }

    public static boolean isDebug() {
        // False before initialization, whatever the host intended.
        return adParams != null && adParams.isDebug();
    }

    public static String getPrdid() {
        return adParams != null ? adParams.getPrdid() : null;
    }

    public static MdidInfo getDeviceIds() {
        return deviceIds;
    }

    public static void withOaid(String oaid) {
        // Only the oaid is written; cdid is untouched.
        deviceIds.setOaid(oaid);
    }

    public static void withDeviceId(String id) {
        deviceId = id;
    }

    public static String getClientId() {
        return deviceId;
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

    public static boolean isLoggedIn() {
        // A null or empty token counts as logged out.
        return !TextUtils.isEmpty(userToken);
    }

    /**
     * 安装包写入的渠道，读不到时为默认渠道
     */
    public static String getChannelOrDefault() {
        // Reads the channel stored in the installed APK at sourceDir. Without an application, or
        // when no channel info is found, it falls back to the decrypted default.
        ChannelInfo info = application == null ? null
                : ChannelReader.get(new File(application.getApplicationInfo().sourceDir));
        return info != null ? info.getChannel() : StringDecryptor.decryptStringAlt("");
    }

    /**
     * 当前在最上层的Activity，可能为null
     */
    public static Activity getCurrentActivity() {
        return ActivityLifecycleHandler.getTopActivity();
    }

    /**
     * 重新请求广告的全局配置（config2）
     */
    public static void requestConfig2() {
        AdConfigManager.getInstance().requestConfig();
    }

    public static String getActivityChannel() {
        return adParams != null ? adParams.getActivityChannel() : null;
    }

    /**
     * 上报事件：事件名及其取值
     */
    public static void postEvent(String eventName, String value) {
        // Events posted before initSdk are dropped without notice.
        if (application == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Builds a one-entry object, so postEvent("x", "1") sends event "x" with {"x":"1"}. A
            // null name throws and the event is dropped; a null value leaves the object empty.
            data.put(eventName, value);
        } catch (JSONException e) {
            return;
        }
        StatisticsManager.getIns(application).doStatistics(eventName, data);
    }

    public static boolean isMainProcess(Context context) {
        // A null context is reported as not the main process.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without process information the method assumes the main process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Only the process named exactly like the package counts, so a process such as
                // "<package>:remote" gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // Reached when no entry matches this pid; treated as the main process.
        return true;
    }

    /**
     * Signs a request body for the app's server: the SDK's AES body encryption.
     */
    public static String signRequestBody(String body) {
        // The result comes straight from EncodeUtils.encryptAesBody; no other step is added here.
        return EncodeUtils.encryptAesBody(body);
    }

    /**
     * 按启动协议（json）打开对应页面或执行对应动作
     */
    public static void launchWithUrl(Context context, String launchJson) {
        LaunchHelper.routeLaunch(context, launchJson);
    }

    /**
     * 展示签到弹窗：交给业务支持模块
     */
    public static void showQzxSignIn(QzxSignInDialogBean message, SceneAdPath path) {
        // Needs an ISupportService registered with ModuleService; the call goes there unchanged.
        ModuleService.getService(ISupportService.class).showQzxSignIn(message, path);
    }

    /**
     * Held so that repeated registration calls register only one receiver.
     */
    private static android.content.BroadcastReceiver installReceiver;

    /**
     * 监听应用安装（一次）：下载的广告应用装好后交给下载器，由它上报并移除该任务
     */
    public static synchronized void registerInstallReceiver() {
        // Does nothing before initSdk stores an application, and can be called again later.
        if (installReceiver != null || application == null) {
            return;
        }
        installReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For "package:com.example.app" the scheme-specific part is "com.example.app", the
                // installed package name.
                if (intent.getData() != null) {
                    com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloader.getInstance(context)
                            .onAppInstalled(intent.getData().getSchemeSpecificPart());
                }
            }
        };
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries package: URIs, so the filter must name that scheme or
        // nothing matches.
        filter.addDataScheme("package");
        application.registerReceiver(installReceiver, filter);
    }
}
