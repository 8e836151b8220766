package com.quavafen.stepaward;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.content.ContentKeyConfig;
import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.tool.bucket.BucketCallback;
import com.obraren.tool.bucket.BucketInitializer;
import com.obraren.tool.statistics.SensorsStatistics;
import com.obraren.tool.utils.ProxyChecker;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.module.notify.StepNotifier;
import com.quavafen.toolwidget.news.NewsWidgetManager;

import java.util.List;

import unnamed.PushProvider;
import unnamed.PrivacyHelper;
import unnamed.ValueRecorder;

/**
 * The app's Application: runs the start-up chain of the parts in the build.
 */
public class StepAwardApplication extends CommonApp {

    private StepAwardSdkLauncher launcher;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        final AppConfig config = new AppConfig(this);
        BucketInitializer.init(this, config);
        // analytics: data collection starts once the user has agreed to the privacy terms
        SensorsStatistics.init(this, PrivacyHelper.isAgreed(), ProxyChecker.isEnabled());
        // the ad SDK's requests go to the same server host
        NetSeverUtils.setHost(config.getServerHost());
        // the ad SDK, through the tool library's launcher, with params built from the same config
        launcher = new StepAwardSdkLauncher();
        launcher.setRunning(this, config.isTestDevice());
        // the launcher's SDK inits that need no consent: Bugly, Umeng's pre-init, the device-info report
        launcher.resetState(this);
        launcher.setForeground(this, true);
        launcher.initContext(this);
        launcher.startTracking(this);
        // the server's switch: with no listener of its own the launcher keeps it (ConfigStore's flag)
        launcher.checkPermission(this, null);
        // those that need the user's consent: Umeng's full init (share, WeChat keys) and JPush
        if (PrivacyHelper.isAgreed()) {
            launcher.setForeground(this, false);
            launcher.restoreState(this);
        }
        // push: the vendor channel that the server allows (else Getui) hands its client id on
        PushProvider push = new PushProvider();
        push.init(this);
        push.initPush(this);
        // the content SDK serves the news widget from the app's server host
        ContentSdk.init(this, new ContentParams() {
            @Override
            public String getServerHost() {
                return config.getServerHost();
            }
        }.setContentKeyConfig(config.getContentKeyConfig()).setDebug(ProxyChecker.isEnabled()));
        NewsWidgetManager.setup(this);
        StepNotifier.showNotification(this);
    }

    /** The launcher of the outside SDKs; the launcher screen runs its splash stage. */
    public StepAwardSdkLauncher getLauncher() {
        return launcher;
    }

    /**
     * The app's config for the tool library. The server host is a setting: the preference
     * {@link #KEY_SERVER_HOST} in {@link #PREFS}, else R.string.server_host.
     */
    public static class AppConfig implements BucketCallback {
        public static final String PREFS = "app_settings";
        public static final String KEY_SERVER_HOST = "server_host";
        public static final String KEY_XIAOMAN_APP_KEY = "content_xiaoman_app_key";
        public static final String KEY_XIAOMAN_SECRET_KEY = "content_xiaoman_secret_key";
        public static final String KEY_JUXIANGWAN_TOKEN = "content_juxiangwan_token";
        public static final String KEY_KUAISHOU_APP_ID = "kuaishou_app_id";

        private final Application application;

        AppConfig(Application application) {
            this.application = application;
        }

        @Override
        public String getServerHost() {
            return setting(KEY_SERVER_HOST, R.string.server_host);
        }

        @Override
        public int getNotificationIcon() {
            return R.drawable.ic_push_notification;
        }

        @Override
        public String getXiaomiAppId() {
            return application.getString(R.string.push_xiaomi_app_id);
        }

        @Override
        public String getXiaomiAppKey() {
            return application.getString(R.string.push_xiaomi_app_key);
        }

        @Override
        public String getOppoAppKey() {
            return application.getString(R.string.push_oppo_app_key);
        }

        @Override
        public String getOppoAppSecret() {
            return application.getString(R.string.push_oppo_app_secret);
        }

        @Override
        public String getMeizuAppId() {
            return application.getString(R.string.push_meizu_app_id);
        }

        @Override
        public String getMeizuAppKey() {
            return application.getString(R.string.push_meizu_app_key);
        }

        /** Read by the ad SDK's start (SceneAdParams), where the Kuaishou ads and video module take it. */
        @Override
        public String getKuaiShouAppId() {
            return setting(KEY_KUAISHOU_APP_ID, R.string.kuaishou_app_id);
        }

        /**
         * The content platforms' keys (Xiaoman novel, JuXiangWan integral wall), read from the
         * settings each time a content module asks for them, as the server host is.
         */
        public ContentKeyConfig getContentKeyConfig() {
            return new ContentKeyConfig() {
                @Override
                public String getJuxiangwanToken() {
                    return setting(KEY_JUXIANGWAN_TOKEN, R.string.content_juxiangwan_token);
                }

                @Override
                public String getXiaomanContentAppKey() {
                    return setting(KEY_XIAOMAN_APP_KEY, R.string.content_xiaoman_app_key);
                }

                @Override
                public String getXiaomanContentSecretKey() {
                    return setting(KEY_XIAOMAN_SECRET_KEY, R.string.content_xiaoman_secret_key);
                }
            };
        }

        /** A key of the app's settings: the preference in {@link #PREFS}, else the resource. */
        private String setting(String key, int resId) {
            return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, application.getString(resId));
        }

        @Override
        public String getTestApiHost() {
            return getServerHost();
        }

        @Override
        public String getProdApiHost() {
            return getServerHost();
        }

        @Override
        public String getTestWebHost() {
            return getServerHost();
        }

        @Override
        public String getProdWebHost() {
            return getServerHost();
        }

        @Override
        public String getDefaultHost() {
            return getServerHost();
        }

        @Override
        public String getAlternateHost() {
            return getServerHost();
        }

        @Override
        public int getNetMode() {
            return application.getResources().getInteger(R.integer.net_mode);
        }

        @Override
        public String getChannel() {
            return application.getString(R.string.app_channel);
        }

        @Override
        public String getDefaultChannel() {
            return application.getString(R.string.app_channel);
        }

        @Override
        public String getAppName() {
            return application.getString(R.string.app_name);
        }

        @Override
        public Class<?> getMainActivityClass() {
            return com.quavafen.stepaward.module.main.MainActivity.class;
        }

        @Override
        public Class<?> getHomeClass() {
            return com.quavafen.stepaward.module.main.MainActivity.class;
        }

        @Override
        public Class<?> getTargetActivityClass() {
            return com.quavafen.stepaward.module.lauch.LaunchActivity.class;
        }

        /** Analytics events go to the same server host. */
        @Override
        public String getStatisticsServerUrl() {
            return getServerHost();
        }

        @Override
        public String getProxyStatisticsServerUrl() {
            return getServerHost();
        }

        @Override
        public String getPackageName() {
            return application.getPackageName();
        }

        @Override
        public String getTitle() {
            return getAppName();
        }

        @Override
        public String getVersion() {
            return AppUtils.getAppVersionName();
        }

        @Override
        public String getVersionName() {
            return AppUtils.getAppVersionName();
        }

        @Override
        public boolean isLogEnabled() {
            return ProxyChecker.isEnabled();
        }

        // The ecpm tool's switch and value recorder are not in the tree: off, none.
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public ValueRecorder getConfig() {
            return null;
        }

        @Override
        public boolean isTestDevice() {
            return false;
        }

        @Override
        public List<Class<?>> getHiddenActivities() {
            return null;
        }

        @Override
        public int getTimeout() {
            return application.getResources().getInteger(R.integer.net_timeout);
        }

        @Override
        public int getMaxRetryCount() {
            return 0;
        }

        @Override
        public int getCacheDays() {
            return 0;
        }

        @Override
        public int getAppType() {
            return 0;
        }

        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        // The app's ids, keys, ad slots and URLs are not in the tree: empty here.
        @Override
        public String getPrdId() {
            return "";
        }

        @Override
        public String getCompanyName() {
            return "";
        }

        @Override
        public String getPrivacyUrl() {
            return "";
        }

        @Override
        public String getAppId() {
            return "";
        }

        @Override
        public String getAppKey() {
            return "";
        }

        @Override
        public String getAppSecret() {
            return "";
        }

        @Override
        public String getUserAgent() {
            return "";
        }

        @Override
        public String getBannerId() {
            return "";
        }

        @Override
        public String getInterstitialId() {
            return "";
        }

        @Override
        public String getRewardId() {
            return "";
        }

        @Override
        public String getNativeId() {
            return "";
        }

        @Override
        public String getSplashId() {
            return "";
        }

        @Override
        public String getFeedId() {
            return "";
        }

        @Override
        public String getOaid() {
            return "";
        }

        @Override
        public String getBuildTime() {
            return "";
        }

        @Override
        public String getServiceUrl() {
            return "";
        }

        @Override
        public String getAgreementUrl() {
            return "";
        }

        @Override
        public String getWechatAppId() {
            return "";
        }

        @Override
        public String getUmengKey() {
            return "";
        }

        @Override
        public List<Class<?>> getPageClasses() {
            return null;
        }

        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getSource() {
            return "";
        }

        @Override
        public String getRouteInfo() {
            return "";
        }

        @Override
        public String getAppTag() {
            return "";
        }

        @Override
        public String getSecretKey() {
            return "";
        }

        @Override
        public String getWxAppSecret() {
            return "";
        }

        @Override
        public String getPushSecret() {
            return "";
        }

        @Override
        public String getCodeId() {
            return "";
        }

        @Override
        public String getSubtitle() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public void init(Context context) {
        }
    }
}
