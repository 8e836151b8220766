/*
 * Base for title-less activities whose subclasses supply a layout id and an init step. onCreate
 * sets the layout unless getLayoutId returns -1, registers a receiver for one broadcast action,
 * and then calls init; onDestroy unregisters the receiver. When that broadcast arrives with the
 * expected extra value and mNeedRecentFinishActivity is true, the activity finishes and removes
 * its task. It also caps an enlarged system font scale at 1.15 and offers helpers to send every
 * tracked task to the back and to read the app label.
 */
package com.quavafen.toolwidget.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

/**
 * 描述: 基类Activity
 */

public abstract class BaseOutSideActivity extends AppCompatActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy. These calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private RecentAppReceiver mRecentAppReceiver = new RecentAppReceiver();

    /**
     * 收到广播时是否关闭页面
     */
    private boolean mNeedRecentFinishActivity = true;

    /**
     * 关闭当前页面并移除任务
     */
    public void finishActivity() {

        // The guard stops a second call, for example from the receiver, from finishing twice. On
        // API 21 and above, finishAndRemoveTask also drops the task from the recent-apps list;
        // older versions only finish.
        if (!isDestroyed() && !isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    /**
     * 获取app 启动名称
     */
    protected String getAppName() {
        // Stays an empty string when the package lookup fails or has no application info.
        String appName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            if (info != null && info.applicationInfo != null) {
                appName = info.applicationInfo.loadLabel(manager).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();

        // Only enlarged scales are replaced: a user setting of 1.3 becomes 1.15, while 0.85 or 1.0
        // pass through unchanged. The applied configuration starts from defaults, so its other
        // fields are default values too.
        if (config.fontScale > 1.0f) {
            config = new Configuration();
            config.setToDefaults();
            config.fontScale = 1.15f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 全部返回桌面
     */
    public void moveAllTaskToBack() {
        // Calls moveTaskToBack(true) on every non-null activity that ActivityUtils tracks. Passing
        // true lets it work even when the activity is not at the root of its task.
        final List<Activity> activityList = ActivityUtils.getActivityList();
        if (CollectionUtils.isNotEmpty(activityList)) {
            for (Activity activity : activityList) {
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
            }
        }
    }

    class RecentAppReceiver extends BroadcastReceiver {
        /**
         * The extra key and the value the broadcast must carry, decoded once for each receiver
         * instance.
         */
        final String EXTRA_KEY = StringDecryptor.decryptStringAlt("");
        final String EXPECTED_EXTRA_VALUE = StringDecryptor.decryptStringAlt("");

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the Sensors Analytics auto-tracking helper before any of its
            // own handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            String extraValue = intent.getStringExtra(EXTRA_KEY);
            // A null action or a missing extra ends handling without finishing the activity.
            if (action != null && extraValue != null) {
                if (action.equals(StringDecryptor.decryptStringAlt("")) && extraValue.equals(EXPECTED_EXTRA_VALUE) && mNeedRecentFinishActivity) {
                    finishActivity();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A value of -1 lets the subclass set its own content view, or none. The no-title request
        // above must come before setContentView.
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
        }
        IntentFilter recentFilter = new IntentFilter(StringDecryptor.decryptStringAlt(""));
        registerReceiver(mRecentAppReceiver,recentFilter);
        // init runs last, so subclasses see both the content view and the registered receiver.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRecentAppReceiver);
    }


    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    /**
     * 记载数据
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * Returns this activity itself, for code that expects an Activity reference.
     */
    public Activity getActivity() {
        return this;
    }
}
