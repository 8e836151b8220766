/*
 * Tracks the activity lifecycle across the whole app. It counts started activities to detect when
 * the app enters or leaves the foreground, and keeps a weak reference to the latest created,
 * started or resumed activity for getTopActivity. When an activity class name is configured, it
 * also forwards events to a usage-time uploader. Foreground changes are posted on EventBus: value
 * 1 when the count goes from 0 to 1, and 2 when it returns to 0. The 0-to-1 step also triggers the
 * daily device activation check.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.sceneadsdk.activityUsageTimeUpload.ActivityUsageTimeUploader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.standard.StandardCheckManager;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityCreateHook;

/**
 * Activity生命周期监听器，用来统计Activity的生命周期
 */
final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * 前台计数
     */
    private int startedCount;

    /**
     * 指定该类的activity监听类
     */
    private final ActivityUsageTimeUploader usageTimeTracker;

    /**
     * 顶部的activity
     */
    private static WeakReference<Activity> topActivity = null;

    ActivityLifecycleHandler(SceneAdParams adParams) {
        // Without params or a configured class name, no uploader is created and every uploader
        // call below is skipped.
        String fullName = adParams==null? null : adParams.getListenUsageTimeActivityFullName();
        if (TextUtils.isEmpty(fullName)) {
            usageTimeTracker = null;
        } else {
            usageTimeTracker = new ActivityUsageTimeUploader(fullName);
        }
    }

    private void setTopActivity(Activity activity) {
        // When a different activity becomes the top, the old reference is cleared and a new one is
        // created; the same activity keeps its existing reference.
        if (topActivity != null && topActivity.get() != activity) {
            topActivity.clear();
        }
        if (topActivity == null || topActivity.get() == null) {
            topActivity = new WeakReference<>(activity);
        }
    }

    /**
     * 获取当前顶部的Activity，可能为null
     *
     * @return topActivity
     */
    static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());

        setTopActivity(activity);
        // Balanced by the decrement in onActivityStopped. For example, A started (1), B started
        // (2), A stopped (1) keeps the app in the foreground.
        startedCount++;
        if (startedCount == 1) {
            DeviceActivateManager.getInstance().checkDailyDelay();
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(1));
        }
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityResumed(activity, startedCount);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());

        setTopActivity(activity);
        // 展示合规弹框
        StandardCheckManager.showDialogIfNeeded(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            EventBus.getDefault().post(new NotifyChangeForegroundEvent(2));
        }
        if (usageTimeTracker != null) {
            usageTimeTracker.onActivityState(activity, startedCount);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.logi(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());

        setTopActivity(activity);
        ActivityCreateHook.onActivityCreated(activity);
        if (usageTimeTracker != null) {
            usageTimeTracker.countActivity(activity);
        }
        if (firstActivity) {
            firstActivity = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only if the destroyed activity is still the top one, so destroying a background
        // activity leaves the top reference intact.
        if (topActivity != null && topActivity.get() == activity) {
            topActivity.clear();
        }
    }

    /**
     * 是否是第一个创建的activity
     */
    private boolean firstActivity = true;
}
