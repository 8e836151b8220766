/*
 * Exposes static setters that pass flags, handlers and requests to an IComponentService, which
 * getComponentService obtains once by reflection and caches in service, falling back to
 * FallbackComponentService if loading fails. While ready is false, each setter wraps its call in a
 * Runnable and queues it instead of calling now. init2 drains the queues in a fixed order:
 * initAdLibrary, then preInitTasks, then the service's init, then pendingTasks.
 * registerAppCallbacks also registers, once, activity callbacks that keep an app-in-front flag and
 * a started-activity count in SoMMKVUtils.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alpha.io.util.SoMMKVUtils;
import com.blankj.utilcode.util.Utils;
import com.tt.union.IComponentService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards settings to the component service; calls made before the service is
 * loaded are queued and replayed during initialization.
 */
public class SceneAdsManager {

    /**
     * Set to true only when getComponentService loads the service by reflection. Every setter
     * checks it to choose between calling now and queueing, and isSdkInitialized checks it. The
     * fallback path leaves it false.
     */
    public static AtomicBoolean ready = new AtomicBoolean(false);

    // Replayed after the service has been initialized.
    public static CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    /**
     * Cached result of getComponentService; once non-null it is returned without another
     * reflective lookup, whether it is the loaded service or the fallback.
     */
    public static IComponentService service;
    /**
     * Guards registerAppCallbacks so the store init, the counter reset and the lifecycle callbacks
     * happen at most once, even if the method is called again with a non-null application.
     */
    public static boolean lifecycleRegistered = false;
    // Replayed before the service is initialized.
    public static CopyOnWriteArrayList<Runnable> preInitTasks = new CopyOnWriteArrayList<Runnable>();

    /**
     * Resolves the service lazily by calling a no-argument static factory method, found by
     * reflection, on a class loaded by name. Any exception along the way is logged and swallowed,
     * and a FallbackComponentService is cached instead. Callers therefore always get a non-null
     * service.
     */
    public static IComponentService getComponentService()
    {
        if (service != null)
        {
            return service;
        }
        String TAG = StringDecryptor.decryptStringAlt("");

        try {
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));

            String classname = StringDecryptor.decryptStringAlt("");

            Class<?> componentClass = Class.forName(classname);
            String methodName = StringDecryptor.decryptStringAlt("");
            // getMethod only finds public methods, and invoke(null) below needs the method to be
            // static; either mismatch throws and leads to the fallback.
            Method method = componentClass.getMethod(methodName);
            service = (IComponentService) method.invoke(null);
            // Set only after the cast succeeds, so ready never becomes true when a
            // ClassCastException sends control to the fallback.
            ready.set(true);

            return service;
        } catch (Exception e) {
            e.printStackTrace();

            String errorMsg = StringDecryptor.decryptStringAlt("") + e.getMessage();

            LogUtils.logd(TAG, errorMsg);

            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));

            // Because the fallback is assigned to service, later calls return it at once and no
            // reflective load is tried again for the life of the process.
            return service = new FallbackComponentService();

        }

    }


    /**
     * Every setter in this class has this shape: call through at once if ready, otherwise capture
     * the argument in a lambda on pendingTasks. For example, applyTestMode(true) before init2 runs
     * updateTestMode(true) only after the service's init.
     */
    public static void applyTestMode(boolean isTest) {
        if (ready.get()) {
            getComponentService().updateTestMode(isTest);
        } else {
            pendingTasks.add(() -> getComponentService().updateTestMode(isTest));
        }
    }
    public static void forceRequestConfig(final int type) {
        if (ready.get()) {
            getComponentService().requestConfigForce(type);
        } else {
            pendingTasks.add(() -> getComponentService().requestConfigForce(type));
        }
    }

    public static void reportTestPageResult() {
        if (ready.get()) {
            getComponentService().testPageResultReport();
        } else {
            pendingTasks.add(() -> getComponentService().testPageResultReport());
        }
    }

    /**
     * Reports false without touching the service until ready is set, so it never triggers the
     * reflective load itself.
     */
    public static boolean isSdkInitialized() {
        if(ready.get()) {
            return getComponentService().isInitialized();
        }

        return false;
    }

    public static void setContentId2(String contentId) {
        if (ready.get()) {
            getComponentService().setContentId(contentId);
        } else {
            pendingTasks.add(() -> getComponentService().setContentId(contentId));
        }
    }

    public static void setAutoStartHandler2(IComponentService.IAutoStartHandler handler) {
        if (ready.get()) {
            getComponentService().setAutoStartHandler(handler);
        } else {
            pendingTasks.add(() -> getComponentService().setAutoStartHandler(handler));
        }
    }

    public static void setTimeTaskHandler2(IComponentService.ITimeTaskHandler handler) {
        if (ready.get()) {
            getComponentService().setTimeTaskHandler(handler);
        } else {
            pendingTasks.add(() -> getComponentService().setTimeTaskHandler(handler));
        }
    }

    public static void setWallpaperService(String wallpaperService) {
        if (ready.get()) {
            getComponentService().setWallpaperServiceName(wallpaperService);
        } else {
            pendingTasks.add(() -> getComponentService().setWallpaperServiceName(wallpaperService));
        }
    }

    /**
     * The only setter that queues on preInitTasks instead of pendingTasks, so a value set early
     * reaches the service before its init call in init2 rather than after it.
     */
    public static void setUnlockOldStyle2(boolean isUnlockOldStyle) {
        if (ready.get()) {
            getComponentService().setUnlockOldStyle(isUnlockOldStyle);
        } else {
            preInitTasks.add(() -> getComponentService().setUnlockOldStyle(isUnlockOldStyle));
        }
    }

    public static void setForegroundEnabled(boolean isForegroundEnable) {
        if (ready.get()) {
            getComponentService().setForegroundEnable(isForegroundEnable);
        } else {
            pendingTasks.add(() -> getComponentService().setForegroundEnable(isForegroundEnable));
        }
    }

    public static void applyCustomLockScreen() {
        if (ready.get()) {
            getComponentService().useCustomLockScreenStyle();
        } else {
            pendingTasks.add(() -> getComponentService().useCustomLockScreenStyle());
        }
    }

    public static void setTestHandler2(IComponentService.ITestHandler handler) {
        if (ready.get()) {
            getComponentService().setTestHandler(handler);
        } else {
            pendingTasks.add(() -> getComponentService().setTestHandler(handler));
        }
    }

    public static void setLogcatEnabled2(boolean enable) {
        if (ready.get()) {
            getComponentService().setLogcatEnabled(enable);
        } else {

            pendingTasks.add(() -> getComponentService().setLogcatEnabled(enable));
        }
    }

    public static void setSysShowSplashAd(boolean isSysShowSplashAd) {
        if (ready.get()) {
            getComponentService().setSysShowSplashAd(isSysShowSplashAd);
        } else {
            pendingTasks.add(() -> getComponentService().setSysShowSplashAd(isSysShowSplashAd));
        }
    }

    public static void setOAEnabled(boolean isOAEnabled) {
        if (ready.get()) {
            getComponentService().setOAEnabled(isOAEnabled);
        } else {
            pendingTasks.add(() -> getComponentService().setOAEnabled(isOAEnabled));
        }
    }

    public static void setShownCountHandler2(IComponentService.IShownCountHandler handler) {
        if (ready.get()) {
            getComponentService().setShownCountHandler(handler);
        } else {

            pendingTasks.add(() -> getComponentService().setShownCountHandler(handler));

        }
    }

    /**
     * The service call follows the usual call-now-or-queue rule. The lifecycle tracking below is
     * independent of readiness and needs a non-null application.
     */
    public static void registerAppCallbacks(Application application) {
        String TAG = StringDecryptor.decryptStringAlt("");
        LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
        if (ready.get()) {
            getComponentService().registerCallbacks(application);
        } else {
            pendingTasks.add(() -> getComponentService().registerCallbacks(application));
        }

        if (application != null && !lifecycleRegistered) {
            lifecycleRegistered = true;

            // The store is initialized here before any get or put below, and before any callback
            // can run.
            SoMMKVUtils.get().init(application);
            String curProcessName = AppUtils.getCurProcessName(application);
            // The front flag and activity count are reset only in the process whose name equals
            // the package name. Other processes leave the stored values as they are.
            if (application.getPackageName().equals(curProcessName)) {
                LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));

                SoMMKVUtils.get().putBoolean(StringDecryptor.decryptStringAlt(""), false);
                SoMMKVUtils.get().putInt(StringDecryptor.decryptStringAlt(""), 0);
            }

            // Only the started and stopped callbacks do any work. Together they keep a count of
            // started activities and a front flag in the store, so other code can read whether any
            // tracked activity is visible.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    String name = activity.getLocalClassName();
                    // Activities whose local class name contains any of these four substrings are
                    // ignored, so they neither raise the count nor mark the app as in front.
                    if (name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt(""))) {
                        return;
                    }

                    boolean isAppFront = SoMMKVUtils.get().getBoolean(StringDecryptor.decryptStringAlt(""), false);
                    int activityCount = SoMMKVUtils.get().getInt(StringDecryptor.decryptStringAlt(""), 0);
                    // Pre-increment stores the new value. For example, with a stored count of 1,
                    // the count becomes 2 and 2 is written. The flag is written only if it was
                    // false.
                    SoMMKVUtils.get().putInt(StringDecryptor.decryptStringAlt(""), ++activityCount);
                    if (!isAppFront) {
                        SoMMKVUtils.get().putBoolean(StringDecryptor.decryptStringAlt(""), true);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    String name = activity.getLocalClassName();
                    if (name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt("")) || name.contains(StringDecryptor.decryptStringAlt(""))) {
                        return;
                    }
                    boolean isAppFront = SoMMKVUtils.get().getBoolean(StringDecryptor.decryptStringAlt(""), false);
                    int activityCount2 = SoMMKVUtils.get().getInt(StringDecryptor.decryptStringAlt(""), 0);
                    // The count is never decremented below zero, so an unmatched stop, such as one
                    // after the reset above, writes 0 rather than -1.
                    if (activityCount2 > 0) {
                        activityCount2--;
                    }
                    SoMMKVUtils.get().putInt(StringDecryptor.decryptStringAlt(""), activityCount2);
                    // The flag is cleared only when the last tracked activity stops. For example,
                    // with two started, the first stop leaves 1 and the flag true, and the second
                    // leaves 0 and clears it.
                    if (activityCount2 == 0 && isAppFront) {
                        SoMMKVUtils.get().putBoolean(StringDecryptor.decryptStringAlt(""), false);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    public static void setNewSceneOSEnabled(boolean isNewSceneOSEnable) {
        if (ready.get()) {
            getComponentService().setNewSceneOSEnable(isNewSceneOSEnable);
        } else {
            pendingTasks.add(() -> getComponentService().setNewSceneOSEnable(isNewSceneOSEnable));
        }
    }

    /**
     * Calls a one-String method, found by name on a class loaded by reflection, with the component
     * service as the receiver. The service must be an instance of that class or invoke fails.
     * Every failure is printed and swallowed, with no fallback.
     */
    public static void callServiceWithArg(String arg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String TAG = StringDecryptor.decryptStringAlt("");
                try {
                    LogUtils.logd(TAG, StringDecryptor.decryptStringAlt("") + arg);
                    Object adsInstance = getServiceInstance();
                    String adsInterfaceClassName = StringDecryptor.decryptStringAlt("");
                    Class<?> adsInterfaceClass = Class.forName(adsInterfaceClassName);
                    String adsMethodName = StringDecryptor.decryptStringAlt("");
                    Method method = adsInterfaceClass.getMethod(adsMethodName, String.class);
                    method.invoke(adsInstance, arg);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        };
        // Unlike the setters, the whole reflective call is queued, so a missing class or method
        // shows up only when pendingTasks is replayed.
        if (ready.get()) {
            runnable.run();
        } else {
            pendingTasks.add(runnable);
        }
    }
    /**
     * Returns the same cached service as getComponentService and, on first use, triggers the same
     * reflective load.
     */
    public static IComponentService getServiceInstance() {
        return getComponentService();
    }

    public static void setDoubleIntervalWhenWallpaperAlive(boolean isDoubleIntervalWhenWallpaperAlive) {
        if (ready.get()) {
            getComponentService().setIsDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperAlive);
        } else {
            pendingTasks.add(() -> getComponentService().setIsDoubleIntervalWhenWallpaperServiceAlive(isDoubleIntervalWhenWallpaperAlive));
        }
    }

    public static void setDoubleDelayInitTime(boolean isDoubleDelayInitTime) {
        if (ready.get()) {
            getComponentService().setIsDoubleDelayInitTime(isDoubleDelayInitTime);
        } else {
            pendingTasks.add(() -> getComponentService().setIsDoubleDelayInitTime(isDoubleDelayInitTime));
        }
    }

    public static void setHalfTimesEnabled(boolean isHalfTime) {
        if (ready.get()) {
            getComponentService().setIsHalfTimes(isHalfTime);
        } else {
            pendingTasks.add(() -> getComponentService().setIsHalfTimes(isHalfTime));
        }
    }

    public static void setSysShowFlowAd(boolean isSysShowFlowAD) {
        if (ready.get()) {
            getComponentService().setSysShowFlowAD(isSysShowFlowAD);
        } else {
            pendingTasks.add(() -> getComponentService().setSysShowFlowAD(isSysShowFlowAD));
        }
    }

    public static void setSysCloseOldStyle2(boolean isSysCloseOldStyle) {
        if (ready.get()) {
            getComponentService().setSysCloseOldStyle(isSysCloseOldStyle);
        } else {
            pendingTasks.add(() -> getComponentService().setSysCloseOldStyle(isSysCloseOldStyle));
        }
    }

    public static void setInstallGuideEnabled(boolean isInstallGuideEnable) {
        if (ready.get()) {
            getComponentService().setIsInstallGuideEnable(isInstallGuideEnable);
        } else {
            pendingTasks.add(() -> getComponentService().setIsInstallGuideEnable(isInstallGuideEnable));
        }
    }

    public static void setWriteLogFileEnabled(boolean isWriteLogFile) {
        if (ready.get()) {
            getComponentService().setWriteLogFile(isWriteLogFile);
        } else {
            pendingTasks.add(() -> getComponentService().setWriteLogFile(isWriteLogFile));
        }
    }

    /**
     * Passes null as the register channel to init2, under the same class lock.
     */
    public static synchronized void initSdk(Application application, String pid, String appId, boolean test, final int middleFlag, String channel) {
        init2(application, pid, appId,null, test, middleFlag, channel);
    }

    /**
     * Order matters: the ad library first, then the pre-init tasks, then the service's init, then
     * the pending tasks. Neither list is cleared afterwards, so calling this again replays every
     * queued task a second time.
     */
    public static synchronized void init2(Application application, String
            pid, String APPId, String registerChanel, boolean test, final int middleFlag, String channel) {
        // initAdLibrary catches all of its own exceptions, so a failure here never stops the rest
        // of init2.
        initAdLibrary(channel);
        // Iterating a CopyOnWriteArrayList walks a snapshot, so tasks added while these run are
        // not replayed in this loop. Each lambda calls getComponentService, which may load the
        // service and set ready here.
        for (final Runnable task : preInitTasks) {
            task.run();
        }

        // The first getComponentService call, if nothing earlier made one, resolves the service or
        // the fallback at this point.
        getComponentService().init(application, pid,  APPId,registerChanel, test, middleFlag);

        // These run after init, so queued settings reach the service only after it has been
        // initialized with the ids passed in.
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
    }

    /**
     * The only setter declared synchronized. It shares the class lock with initSdk and init2, so
     * it cannot run while the queues are being drained.
     */
    public static synchronized void requestSceneConfig() {
        if (ready.get()) {
            getComponentService().requestConfigBySceneSdk();
        } else {
            pendingTasks.add(() -> getComponentService().requestConfigBySceneSdk());
        }
    }

    /**
     * Calls a static method found by reflection with the application context from Utils.getApp(),
     * the given channel and a fixed string. All failures are logged with the exception message and
     * swallowed.
     */
    public static void initAdLibrary(String channel) {
        String TAG = StringDecryptor.decryptStringAlt("");
        try {
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
            String adsInterfaceClassName = StringDecryptor.decryptStringAlt("");
            Class<?> adsInterfaceClass = Class.forName(adsInterfaceClassName);
            String adsMethodName = StringDecryptor.decryptStringAlt("");
            Method method = adsInterfaceClass.getMethod(adsMethodName, Context.class, String.class,String.class);
            // Passing the Class object as the receiver is allowed because Method.invoke ignores
            // the receiver for static methods. A non-static method would throw here.
            method.invoke(adsInterfaceClass, Utils.getApp(),channel, StringDecryptor.decryptStringAlt(""));
            LogUtils.logd(TAG, StringDecryptor.decryptStringAlt(""));
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = StringDecryptor.decryptStringAlt("") + e.getMessage();
            LogUtils.logd(TAG, errorMsg);
        }
    }

    /**
     * Returns the decryptor's output for a fixed input on each call, with no caching.
     */
    public static String getDecodedValue() {
        return StringDecryptor.decryptStringAlt("");
    }

    // Accepts the flag but does nothing with it.
    public static void ignoreFlag(boolean ignore) {
    }
}
