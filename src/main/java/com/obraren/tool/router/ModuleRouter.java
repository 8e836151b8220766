/*
 * Looks up service implementations through ARouter by route path and caches them per path inside a
 * lazily created singleton. Each getter passes a decrypted path to findProvider. The ad and share
 * getters fall back to BucketInitializer.getCallback() when the lookup yields null. The push,
 * launch, crash and analytics getters fall back to an anonymous implementation whose methods do
 * nothing and whose isInitialized reports false. The remaining getters return the lookup result as
 * is, which can be null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.bucket.BucketInitializer;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.ModuleLifecycle;
import unnamed.AdProviderInfo;
import unnamed.ConfigProvider;
import unnamed.PayService;
import unnamed.UserService;
import unnamed.ModuleInitProvider;
import kotlin.jvm.functions.Function3;
import unnamed.ActivityChecker;
import unnamed.AppConfigProvider;
import unnamed.AdRouteService;
import unnamed.AnalyticsService;
import unnamed.StatsService;
import unnamed.CrashService;

public class ModuleRouter {

    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile ModuleRouter instance;
    /**
     * Keyed by route path; a value can be null when ARouter navigated without throwing but
     * returned no provider.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    public ModuleRouter() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ModuleRouter.class) {
                if (instance == null) {
                    instance = new ModuleRouter();
                }
            }
        }
        return instance;
    }

    @Nullable
    public ConfigProvider getAdService() {
        // Stays @Nullable because the fallback's result is returned without a further check.
        ConfigProvider provider = findProvider(StringDecryptor.decrypt(""));
        if (provider == null) {
            provider = BucketInitializer.getCallback();
        }
        return provider;
    }

    @Nullable
    public StatsService getStatsService() {
        // No fallback here, so callers must handle null.
        return findProvider(StringDecryptor.decrypt(""));
    }

    @Nullable
    public UserService getUserService() {
        return findProvider(StringDecryptor.decrypt(""));
    }

    @Nullable
    public AdRouteService getPushService() {
        AdRouteService provider = findProvider(StringDecryptor.decrypt(""));

        if (provider == null) {
            provider = new AdRouteService() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void reportShow() {

                }

                @Override
                public void navigate(Context mContext, ActivityChecker activityChecker) {

                }
            };
        }
        return provider;
    }

    /**
     *获取Launch服务
     */
    @Nullable
    public ModuleInitProvider getLaunchService(){
        ModuleInitProvider provider = findProvider(StringDecryptor.decrypt(""));
        if (null == provider){
            // Empty implementation of both init methods, so launch code can run unconditionally
            // when no provider is registered.
            provider = new ModuleInitProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void init4(Context context) {

                }
            };
        }
        return provider;
    }

    /**
     * 获取网络请求模块
     */
    @Nullable
    public AppConfigProvider getNetworkService() {
        return findProvider(StringDecryptor.decrypt(""));
    }

    /**
     * 获取崩溃收集模块
     */
    @Nullable
    public CrashService getCrashService() {
        CrashService provider = findProvider(StringDecryptor.decrypt(""));

        if (null == provider) {
            // Stub whose isInitialized returns false, so callers that check it treat crash
            // reporting as not set up.
            provider = new CrashService() {

                /**
                 * 设置调试模式
                 *
                 * @param debug true表示打印日志
                 */
                @Override
                public void setDebug(boolean debug) {

                }

                /**
                 * 注册监听Crash日志
                 *
                 * @param mApplication  Application
                 */
                @Override
                public void registerCallbacks(Application mApplication) {

                }

                /**
                 * 初始化Crash上报信息
                 */
                @Override
                public void initCrash(Application mApplication, String reportUrl, String netIp, String netPort, boolean isProductEvn, int appId, String channelName) {

                }

                /**
                 * 判断是否Crash已经初始化
                 *
                 * @return 已初始化返回true
                 */
                @Override
                public boolean isInitialized() {
                    return false;
                }

                @Override
                public void init(Context context) {

                }
            };
        }

        return provider;
    }

    /**
     * 获取支付模块
     */
    @Nullable
    public PayService getPayService() {
        return findProvider(StringDecryptor.decrypt(""));
    }

    /**
     * 获取账号管理模块
     */
    @Nullable
    public ModuleLifecycle getAccountService() {
        return findProvider(StringDecryptor.decrypt(""));
    }

    /**
     * 获取数据统计模块
     */
    @Nullable
    public AnalyticsService getAnalyticsService() {
        AnalyticsService provider = findProvider(StringDecryptor.decrypt(""));

        if (null == provider) {
            // Stub whose isInitialized returns false; every other override ignores its arguments.
            provider = new AnalyticsService() {
                /**
                 * 初始化上下文
                 */
                @Override
                public void init(Context applicationContext) {
                }

                /**
                 * 设置是否开启LA
                 */
                @Override
                public void setLAEnabled(boolean enable) {
                }

                /**
                 * 判断是否已经统计初始化
                 *
                 * @return true: 已初始化 false 未初始化
                 */
                @Override
                public boolean isInitialized() {
                    return false;
                }

                /**
                 * 获取子渠道
                 */
                @Override
                public void setLockListener(@org.jetbrains.annotations.NotNull Function3<? super Context, ? super Intent, ? super String, Unit> getChannelFunction) {
                }

                /**
                 * 初始化统计
                 */
                @Override
                public void init(Application applicationContext, String appId, @NotNull String channel, @NotNull String metaDataName, boolean notifyStatisticsOpen, int httpLogLevel) {
                }
            };
        }

        return provider;
    }

    @Nullable
    public AdProviderInfo getShareService() {
        AdProviderInfo provider = findProvider(StringDecryptor.decrypt(""));
        if (provider == null) {
            // Same fallback as getAdService, assigned here to the AdProviderInfo type.
            provider = BucketInitializer.getCallback();
        }
        return provider;
    }

    /**
     * The cast to T is unchecked, so a provider of the wrong type fails with ClassCastException at
     * the caller's assignment, not inside this method.
     */
    public <T extends IProvider> T findProvider(String provider) {
        // A null or blank path returns null without touching the cache.
        if (TextUtils.isEmpty(provider)) {
            return null;
        }

        // Uses containsKey rather than a null test on get, so a cached null is returned without
        // navigating again.
        if (providerCache.containsKey(provider)) {
            return (T) providerCache.get(provider);
        }

        T t = null;
        try {
            // If navigation throws, put is skipped and t stays null, so a later call retries. A
            // null returned without an exception is cached and never retried.
            t = (T) ARouter.getInstance().build(provider).navigation();
            providerCache.put(provider, t);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return t;
    }

}
