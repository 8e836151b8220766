/*
 * Decides whether to ask the user for one runtime permission, and ends each path with
 * DeviceActivateManager.scheduleActivate, either directly or from the permission callback. Code 1
 * follows pre-M devices, a permission already granted, or a grant. Code 2 follows Android Q and
 * above, a request made less than a day ago, or a denial. The time of the last request is kept in
 * the preference store, so the one-day limit holds across restarts. After a request is issued,
 * PermissionStatementActivity is opened two seconds later.
 */
package com.obraren.sceneadsdk.standard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;

/**
 * 专门处理用户权限的类
 */
public class StandardPermissionHelper {

    private static final String LOG_TAG = StringDecryptor.decryptStringAlt("");

    private static StandardPermissionHelper instance;

    /**
     * Loaded from the preference store in the constructor. requestPermission treats zero as
     * meaning no request has been made.
     */
    private long lastRequestTime;


    /**
     * 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Reads SceneAdSdk.getApplication, so getInstance must not be called before the SDK has its
     * application.
     */
    private StandardPermissionHelper() {
        lastRequestTime = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""))
                .getLong(StringDecryptor.decryptStringAlt(""));
    }

    public static StandardPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (StandardPermissionHelper.class) {
                if (instance == null) {
                    instance = new StandardPermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 记录请求权限时间
     */
    private void recordRequestTime() {
        // Uses wall-clock time rather than elapsedRealtime, because the stored value is compared
        // after reboots too.
        lastRequestTime = System.currentTimeMillis();
        new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""))
                .putLong(StringDecryptor.decryptStringAlt(""), lastRequestTime);
    }

    /**
     * 请求权限
     *
     * @param context 上下文
     */
    public void requestPermission(Context context) {
        // Before Android M there is no runtime permission prompt, so activation is scheduled with
        // code 1 and nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(LOG_TAG, StringDecryptor.decryptStringAlt(""));
            DeviceActivateManager.getInstance().scheduleActivate(1);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(LOG_TAG, StringDecryptor.decryptStringAlt(""));
            DeviceActivateManager.getInstance().scheduleActivate(2);
            return;
        }

        // An already granted permission needs no prompt and reports code 1.
        if (ContextCompat.checkSelfPermission(context, StringDecryptor.decryptStringAlt("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(LOG_TAG, StringDecryptor.decryptStringAlt(""));
            DeviceActivateManager.getInstance().scheduleActivate(1);
            return;
        }

        // For example, a request 23 hours ago gives 82,800,000 < 86,400,000, so the prompt is
        // skipped with code 2. After 25 hours it proceeds.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_MILLIS) {
            LogUtils.loge(LOG_TAG, StringDecryptor.decryptStringAlt(""));
            DeviceActivateManager.getInstance().scheduleActivate(2);
            return;
        }

        LogUtils.loge(LOG_TAG, StringDecryptor.decryptStringAlt(""));

        // 无论用户是否授权，都记录本次请求权限的时间
        recordRequestTime();

        // When the library asks for a rationale, again(true) re-requests at once. theme makes the
        // library's transparent activity fullscreen. The activation code is reported only from
        // onGranted or onDenied.
        PermissionUtils.permission(StringDecryptor.decryptStringAlt(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        LogUtils.loge(StringDecryptor.decryptStringAlt(""),
                                StringDecryptor.decryptStringAlt(""));
                        DeviceActivateManager.getInstance().scheduleActivate(1);

                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        LogUtils.loge(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""));
                        DeviceActivateManager.getInstance().scheduleActivate(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();

        // 延时2秒后打开权限声明页面
        ThreadUtils.runInGlobalWorkThreadDelay(() -> {
            // Runs on a worker thread after 2000 ms. FLAG_ACTIVITY_NEW_TASK is needed because the
            // context may not be an Activity.
            Intent it = new Intent();
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setClass(context, PermissionStatementActivity.class);
            context.startActivity(it);
        }, 2000);
    }
}
