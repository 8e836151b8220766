/*
 * Starts the bucket module's app-wide services in a fixed order and keeps the Application and the
 * caller's BucketCallback in static fields for later lookups. init must run before any getter is
 * used; until then getApplication and getCallback return null. Module launch is posted to a
 * background thread after 2000 ms. When ProxyChecker.isEnabled() is true, crash reporting is also
 * posted after 1000 ms.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.ProxyChecker;
import com.obraren.tool.utils.ThreadUtils2;

import unnamed.ActivityCheckCallback;
import unnamed.ActivityTracker;

public class BucketInitializer {

    private static BucketCallback callback;
    private static Application applicationContext;

    public static void init(final Application application, BucketCallback creator) {
        callback = creator;
        applicationContext = application;

        MMKV.initialize(application);
        // ARouter's debug and log switches must be set before ARouter.init, which is why this
        // block comes first.
        if (ProxyChecker.isEnabled()) {
            ARouter.openLog();
            ARouter.openDebug();
            //打印栈路由
            ARouter.printStackTrace();
        }

        ARouter.init(application);

        // 延时2s初始化各个业务模块
        ThreadUtils2.postBackgroundDelayed(
                () -> ModuleRouter.getInstance().getLaunchService().init4(application), 2000L);

        //监听Activity生命周期
        ActivityTracker.init(application);

        //网络初始化
        NetworkManager.init(application).setUrl(creator.getServerHost()).execute();

        if(ProxyChecker.isEnabled()) {
            ThreadUtils2.postBackgroundDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSetup.start(application);
                }
            }, 1000L);
        }
        ActivityTracker.registerListener(new ActivityCheckCallback());

    }

    public static Application getApplication() {
        return applicationContext;
    }

    public static String getLibraryTag() {
        return StringDecryptor.decryptStringAlt("");
    }

    public static BucketCallback getCallback() {
        return callback;
    }

    /**
     * Returns the bucket build code, 345, inlined from the compile-time constant.
     */
    public static int getVersionCode() {
        return BucketBuildConfig.versionCode;
    }
}
