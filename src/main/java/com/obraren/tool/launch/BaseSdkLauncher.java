/*
 * Brings up the ad SDK, crash reporting, push, the share and statistics SDKs and remote
 * configuration for an Application through the LaunchListener callbacks, most of them posted to
 * background threads after fixed delays of 3 to 7 seconds. setRunning builds SceneAdParams from
 * the registered ConfigProvider and wraps two SDK callbacks so each call first reports an
 * EventTracker event and then reaches the original. setChannel and onStart both schedule doInit,
 * and the initialized flag limits doInit to one config request per launcher; InitConfigCallback
 * handles the reply. showSplash saves each matching group's JSON through saveChannel and then
 * calls prepare.
 */
package com.obraren.tool.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.LogUtils2;
import com.obraren.tool.utils.ProxyChecker;
import com.obraren.tool.utils.ThreadUtils2;

import java.util.List;

import unnamed.ApiClient;
import unnamed.AndroidIdHelper;
import unnamed.ConfigProvider;
import unnamed.ApkChannel;
import unnamed.ConfigStore;
import unnamed.DayState;
import unnamed.EventTracker;
import unnamed.PrivacyPolicyCallback;
import unnamed.UserService;

public abstract class BaseSdkLauncher implements LaunchListener {

    /**
     * Written only in doInit: the first scheduled run sets it, and any later run from setChannel
     * or onStart finds it true and returns without a request.
     */
    private boolean initialized;

    /**
     * Wraps the SDK's privacy-policy callback. On finish it reports an event, resets three
     * ConfigStore values and then forwards to the wrapped callback if there is one.
     */
    public class PrivacyPolicyWrapper implements PrivacyPolicyCallback {
        private PrivacyPolicyCallback delegate;

        public PrivacyPolicyWrapper(PrivacyPolicyCallback httpRequest) {
            delegate = httpRequest;
        }

        @Override
        public void onFinish() {
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt(""));
            // These resets run before the delegate, so the delegate already sees debug mode off
            // and an empty cached string.
            ConfigStore.setDebugMode(false);
            ConfigStore.setCachedString("");
            ConfigStore.setDebugPrefEnabled(false);
            if (delegate != null) {
                delegate.onFinish();
            }
        }
    }

    /**
     * Counts the calls the SDK makes to the xmoss request callback through this wrapper. The count
     * starts at 0 and is 1 during the first onComplete.
     */
    public class XmossHandlerWrapper implements SceneAdSdk.SimpleCallback {
        private SceneAdSdk.SimpleCallback delegate;
        private int callCount;

        public XmossHandlerWrapper(SceneAdSdk.SimpleCallback handler) {
            delegate = handler;
            callCount = 0;
        }

        @Override
        public void onComplete() {
            callCount++;
            // The event detail joins the running call count and whether ConfigStore's cached
            // string is non-empty, so a third call with a cached value carries 3 and true.
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + callCount + StringDecryptor.decryptStringAlt("") +
                            !TextUtils.isEmpty(ConfigStore.getCachedString()));
            if (delegate != null) {
                delegate.onComplete();
            }
            // The cached string is read again after the delegate has run, so a value the delegate
            // stores counts here. reportCount runs only when that value is non-empty and
            // ModuleRouter has a UserService.
            String groupJson = ConfigStore.getCachedString();
            if (!TextUtils.isEmpty(groupJson)) {
                UserService service = ModuleRouter.getInstance().getUserService();
                if (service != null) {
                    service.reportCount(callCount);
                }
            }
        }
    }

    /**
     * testMode picks initSdk and never wraps the xmoss handler. Otherwise initSdkFull runs and the
     * handler is wrapped 4 seconds later. The device id is passed only when ProxyChecker is
     * enabled.
     */
    @Override
    public void setRunning(Application app, boolean testMode) {
        EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(testMode ? "" : ""),
                StringDecryptor.decryptStringAlt(""));
        if (ProxyChecker.isEnabled()) {
            SceneAdSdk.withDeviceId(AndroidIdHelper.getAndroidId(app));
        }
        SceneAdParams params = buildAdParams(app);

        // The wrap must happen before the params reach initSdk or initSdkFull, so the SDK holds
        // the wrapper. The previous listener, which may be null, becomes its delegate.
        params.setPrivacyPolicyListener(new PrivacyPolicyWrapper(params.getPrivacyPolicyListener()));

        if (testMode) {
            SceneAdSdk.initSdk(app, params);
        } else {
            SceneAdSdk.initSdkFull(app, params);

            // The swap happens 4000 ms after initSdkFull on a background thread, so the wrapper
            // sees only callbacks the SDK reads from params after that point.
            ThreadUtils2.postBackgroundDelayed(() -> wrapXmossHandler(params), 4000);
        }
        LogUtils.setDebug(LogUtils2.isEnabled());
    }

    /**
     * 广告SDK参数：取自应用交给工具库的配置
     */
    private SceneAdParams buildAdParams(Application app) {
        SceneAdParams params = new SceneAdParams();
        params.setDebug(ProxyChecker.isEnabled());
        ConfigProvider config = BucketInitializer.getCallback();
        // With no ConfigProvider registered, the params carry only the debug flag.
        if (config != null) {
            params.setPrdid(config.getPrdId());
            params.setActivityChannel(config.getChannel());
            params.setKuaiShouAppId(config.getKuaiShouAppId());
            Class<?> mainClass = config.getMainActivityClass();
            // The isAssignableFrom check keeps asSubclass from throwing ClassCastException. A
            // class that is not an Activity is skipped and no main activity is set.
            if (mainClass != null && Activity.class.isAssignableFrom(mainClass)) {
                params.setMainActivityClass(mainClass.asSubclass(Activity.class));
            }
        }
        return params;
    }

    private void wrapXmossHandler(SceneAdParams params) {
        // The current handler may be null. The wrapper then still counts and reports each call but
        // has nothing to forward to.
        SceneAdSdk.SimpleCallback handler = params.getRequestXmossHandler();
        SceneAdSdk.SimpleCallback wrapper = new XmossHandlerWrapper(handler);
        params.setRequestXmossHandler(wrapper);
    }

    @Override
    public void setChannel(Application app, String channel) {
        scheduleInit(app, channel);
    }

    private void scheduleInit(Application app, String channel) {
        // The 5000 ms delay applies to both setChannel and onStart, since both reach doInit only
        // through here.
        ThreadUtils2.postBackgroundDelayed(() -> doInit(app, channel), 5000);
    }

    private void doInit(Application app, String channel) {
        // Only the first run passes. The channel passed to InitConfigCallback is whichever
        // scheduled run got here first.
        if (!initialized) {
            initialized = true;
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + ConfigStore.isFlagEnabled());
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + ConfigStore.isFlagEnabled());
            NetworkManager.getService(NetworkParams.buildUrl(StringDecryptor.decryptStringAlt("")))
                    .request(new InitConfigCallback(this, app, channel));
        }
    }

    @Override
    public void onStart(Application app) {
        // The channel is ConfigStore's cached string, the same value PrivacyPolicyWrapper empties,
        // so it can be empty here.
        String channel = ConfigStore.getCachedString();
        scheduleInit(app, channel);
    }

    @Override
    public void resetState(Application app) {
        // Unlike the other SDK setups this one runs at once, without a delay. Bugly's app id comes
        // from the share service and the channel from ApkChannel, with its default when none is
        // found.
        ThreadUtils2.executeInBackground(() -> {
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt(""));
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
            strategy.setAppChannel(ApkChannel.getChannelOrDefault(app));
            CrashReport.initCrashReport(app, ModuleRouter.getInstance().getShareService().getAppId(), ProxyChecker.isEnabled(), strategy);
        });
    }

    @Override
    public void initContext(Context context) {
        // Both outcomes are ignored, so a failed device report leaves no trace here.
        ApiClient.getInstance().reportDeviceInfo(context, new IResponse<Object>() {
            @Override
            public void onSuccess(Object o) { }

            @Override
            public void onFailure(String code, String message) { }
        });
    }

    @Override
    public void reportActivation(Context context,
                                 boolean mode,
                                 String token,
                                 boolean inProgress,
                                 IResponse response) {
        EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(mode ? "" : ""),
                StringDecryptor.decryptStringAlt(""));
        // A null response is replaced with a no-op handler, so ApiClient always receives a
        // non-null handler.
        IResponse<Object> handler = response;
        if (handler == null) {
            handler = new IResponse<Object>() {
                @Override
                public void onSuccess(Object o) { }

                @Override
                public void onFailure(String code, String message) { }
            };
        }
        ApiClient.getInstance().reportEvent(mode, token, inProgress, handler);
    }

    @Override
    public void queryStatus(IResponse<Boolean> response) {
        ApiClient.getInstance().requestBooleanResult(response);
    }

    @Override
    public void checkPermission(Context context, IResponse<Boolean> response) {
        EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""));
        // Only the built-in handler stores the result through setEnabledFlag. A caller's handler
        // must store it itself if the flag should change.
        IResponse<Boolean> handler = response;
        if (handler == null) {
            handler = new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    ConfigStore.setEnabledFlag(t);
                }

                @Override
                public void onFailure(String code, String message) { }
            };
        }
        ApiClient.getInstance().requestBooleanFlag(handler);
    }

    @Override
    public void startTracking(Application app) {
        ThreadUtils2.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 6000);
    }

    @Override
    public void showSplash(Application app) {
        ApiClient.getInstance().requestGroupList(new IResponse<List<GroupInfoBean>>() {
            @Override
            public void onSuccess(List<GroupInfoBean> groups) {
                // Each group whose description matches, ignoring case, is passed to saveChannel as
                // its JSON text. prepare runs on success and on failure alike, so start-up goes on
                // without the list.
                for (GroupInfoBean group : groups) {
                    if (group.getDesc().equalsIgnoreCase(StringDecryptor.decryptStringAlt(""))) {
                        saveChannel(group.toJSONString());
                    }
                }
                prepare(app);
            }

            @Override
            public void onFailure(String code, String message) {
                prepare(app);
            }
        });
    }

    @Override
    public void fetchConfig(IResponse<JSONObject> response) {
        ApiClient.getInstance().requestJsonObject(response);
    }

    @Override
    public void setForeground(final Application app, boolean inForeground) {
        // After 3000 ms, true runs only Umeng preInit. False runs the full init with the push
        // secret, turns on auth for user-info calls, sets the WeChat credentials and sets a
        // file-provider authority made of the package name plus a fixed suffix.
        ThreadUtils2.postBackgroundDelayed(() -> {
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(inForeground ? "" : ""),
                    StringDecryptor.decryptStringAlt(""));
            if (inForeground) {
                UMConfigure.preInit(app,
                        ModuleRouter.getInstance().getShareService().getAppKey(),
                        ApkChannel.getChannelOrDefault(app));
                UMConfigure.setLogEnabled(ProxyChecker.isEnabled());
            } else {
                UMConfigure.setLogEnabled(ProxyChecker.isEnabled());
                UMConfigure.init(app,
                        ModuleRouter.getInstance().getShareService().getAppKey(),
                        ApkChannel.getChannelOrDefault(app),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        ModuleRouter.getInstance().getShareService().getPushSecret());
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(app).setShareConfig(config);
                PlatformConfig.setWeixin(ModuleRouter.getInstance().getAdService().getWechatAppId(),
                        ModuleRouter.getInstance().getAdService().getWxAppSecret());
                PlatformConfig.setWXFileProvider(app.getPackageName() + StringDecryptor.decryptStringAlt(""));
            }
        }, 3000);
    }

    @Override
    public void restoreState(final Application app) {
        // After 7000 ms JPush starts with location collection off, and its debug mode follows
        // ProxyChecker.
        ThreadUtils2.postBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setLbsEnable(app, false);
                JPushInterface.setDebugMode(ProxyChecker.isEnabled());
                JPushInterface.init(app);
                // Runs 5000 ms later on the SDK's global worker thread. DayState's readiness and
                // token are read when it fires, not when it is scheduled.
                ThreadUtils.runInGlobalWorkThreadDelay(() -> EventTracker.reportManualTrigger(
                                StringDecryptor.decryptStringAlt(""),
                                StringDecryptor.decryptStringAlt(DayState.isReady() ? "" : ""),
                                DayState.getToken()), 5000 * 1);
                // Reported right after scheduling, so this event comes before the manual trigger
                // above.
                EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt(""));
            }
        }, 7000);
    }
}
