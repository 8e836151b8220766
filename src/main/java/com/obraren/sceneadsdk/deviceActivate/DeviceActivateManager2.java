/*
 * Decides whether the privacy agreement dialog must be shown and keeps the SDK's enabled flag,
 * storing agreement, notice URL and session id in shared preferences. checkPrivacy combines the
 * stored agreement, the prejudge manager's channel and natural-traffic verdict, and the
 * personalization setting to either show the dialog or treat the user as agreed. Before any
 * dialog, OperationManager is asked for its activation verdict, and a blocked request is handed to
 * its setPendingPrivacy. Declining a policy change or the back-press dialog clears stored state,
 * finishes all activities and exits the process.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementVChangeDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyListener;
import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;
import com.obraren.sceneadsdk.standard.StandardCheckManager;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

import unnamed.CommerceNetController;

public class DeviceActivateManager2 {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private volatile static DeviceActivateManager2 instance;

    /**
     * Source of the activity channel and the natural-traffic verdict used by initEnabled and
     * checkPrivacy.
     */
    private DeviceActivateManager prejudgeManager;
    /**
     * Written by initEnabled and updateEnabled; OperationManager.addCallback answers not activated
     * at once while this is true.
     */
    private boolean enabled = false;

    /**
     * Cached copy of a stored flag; checkPrivacy tests it first and markPrivacyAgreed is the only
     * place that sets it true.
     */
    private boolean privacyAgreed;
    private String sessionId;
    /**
     * URL that fetchNotice queries; handleNotice overwrites it with the returned version value
     * before looking at the status.
     */
    private String noticeUrl;

    private SharePrefenceUtils prefs;

    /**
     * Reads stored state through SceneAdSdk.getApplication(), so the first getInstance call relies
     * on the SDK application being set.
     */
    private DeviceActivateManager2() {
        this.prejudgeManager = DeviceActivateManager.getInstance();
        Application application = SceneAdSdk.getApplication();
        prefs = new SharePrefenceUtils(application, StringDecryptor.decryptStringAlt(""));
        privacyAgreed = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        noticeUrl = prefs.getString(StringDecryptor.decryptStringAlt(""));
    }

    public static DeviceActivateManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager2.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 更新开关；由开启变为关闭时同步到统计模块，
     * 且在 isEnableB 为真、尚无本地标记时发起一次预判
     *
     * @param isEnableA 新的开关状态
     * @param isEnableB 关闭时是否发起预判
     */
    public void updateEnabled(boolean isEnableA, boolean isEnableB) {
        // Only a change from true to false does any work; a repeated false call or any true call
        // just stores the value.
        boolean oldEnabled = enabled;
        enabled = isEnableA;
        if (oldEnabled && !isEnableA) {
            // isEnableA is false here, so both statistics modules receive false.
            SensorsDataManager.getInstance().initialize(isEnableA);
            StatisticsManager.getIns(SceneAdSdk.getApplication()).disableAndroidId(isEnableA);
            // The prejudge result is ignored; the query runs for its effect inside
            // DeviceActivateManager, and only when no flag is stored yet.
            if (isEnableB && !DeviceActivateManager.getInstance().hasStoredFlag()) {
                DeviceActivateManager.getInstance().queryPrejudgeNature(new PrejudgeCallback() {
                    @Override
                    public void onResult(PrejudgeNatureBean resultBean) {
                    }
                }, true);
            }
        }
    }

    /**
     * Enabled only in the main process (process name equals package name) and only while privacy
     * is not agreed; with personalization allowed and a channel already prejudged it follows
     * isNature instead. Example: main process, not agreed, privacy mode 0, channel set, isNature
     * false gives enabled false.
     */
    public void initEnabled() {
        Context context = SceneAdSdk.getApplication();
        String processName = AppUtils.getCurProcessName(context);
        if (TextUtils.equals(processName, context.getPackageName())) {
            enabled = true;
            if (!privacyAgreed) {
                if (isPersonalizedAllowed() && !TextUtils.isEmpty(prejudgeManager.getActivityChannel())) {
                    enabled = prejudgeManager.isNature();
                }
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * Missing ad params count as allowed; otherwise only privacy mode 0 allows personalization.
     */
    public boolean isPersonalizedAllowed() {
        SceneAdParams adParams = SceneAdSdk.getAdParams();
        if (adParams == null) {
            return true;
        } else {
            return adParams.getPrivacyMode() == 0;
        }
    }

    /**
     * 1.个性化控制关闭 发起展示
     * 2.个性化控制打开 自然量 发起展示
     * 3.个性化控制打开 非自然量 直接视为已同意
     */
    public void checkPrivacy(Activity activity, PrivacyListener listener) {
        // While a stop or logout page is up, the request is parked in OperationManager, and
        // flushPending(true) later replays it through this method.
        if (OperationManager.getInstance().isActivityStarted()) {
            OperationManager.getInstance().setPendingPrivacy(activity, listener);
            return;
        }

        if (privacyAgreed) {
            listener.onPrivacyAgreed();
        } else {
            // An empty channel means no prejudge has run, so the query runs with false and the
            // same rules are applied in its callback; otherwise the stored verdict is used
            // directly.
            if (TextUtils.isEmpty(prejudgeManager.getActivityChannel())) { // 未预判
                prejudgeManager.queryPrejudgeNature(new PrejudgeCallback() {
                    @Override
                    public void onResult(PrejudgeNatureBean resultBean) {
                        if (isPersonalizedAllowed()) { // 个性化控制开关开启
                            if (resultBean.isNature()) { // 自然量
                                showPrivacyDialog(activity, listener);

                            } else {  // 非自然量
                                // Non-natural traffic with personalization allowed is stored as
                                // agreed and never sees the dialog.
                                markPrivacyAgreed();
                                listener.onPrivacyAgreed();
                            }
                        } else { // 个性化控制开关关闭 统一发起展示
                            showPrivacyDialog(activity, listener);
                        }
                    }
                }, false);

            } else { // 已经预判了
                if (isPersonalizedAllowed()) {  // 开启 个性化控制
                    if (prejudgeManager.isNature()) { // 自然量
                        showPrivacyDialog(activity, listener);
                    } else {  // 非自然量
                        markPrivacyAgreed();
                        listener.onPrivacyAgreed();
                    }
                } else { // 个性化控制开关关闭 统一发起展示
                    showPrivacyDialog(activity, listener);
                }
            }
        }
    }

    /**
     * 先检查运营状态，未被拦截时展示隐私协议弹窗
     */
    private void showPrivacyDialog(Activity activity, PrivacyListener listener) {
        // OperationManager may answer at once or queue this listener until an activation result
        // arrives.
        OperationManager.getInstance().addCallback(new OperationListener() {
            @Override
            public void onResult(boolean isActivated) {
                if (!isActivated) {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    // Reports 0 when the dialog is shown, 1 after the first dialog action and 2
                    // after the second one.
                    listener.onPrivacyStateChanged(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            // Agreement is stored before updateEnabled(false, true), so enabled
                            // turns off and, if it was on, statistics are switched and a prejudge
                            // may start.
                            markPrivacyAgreed();
                            updateEnabled(false, true);
                            listener.onPrivacyStateChanged(1);
                            listener.onPrivacyAgreed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onPrivacyStateChanged(2);
                        }
                    });
                } else {
                    // An activation verdict blocks the dialog; the request is parked for
                    // flushPending.
                    OperationManager.getInstance().setPendingPrivacy(activity, listener);
                }
            }

            @Override
            public void onSkipped() {

            }
        });
    }

    /**
     * Falls back to style 0 when no ad params are set.
     */
    public int getPrivacyDialogStyle2() {
        if (SceneAdSdk.getAdParams() != null){
            return SceneAdSdk.getAdParams().getPrivacyDialogStyle();
        }
        return 0;
    }

    /**
     * Updates memory and preferences together so later calls and later launches both see the
     * agreement.
     */
    private void markPrivacyAgreed() {
        this.privacyAgreed = true;
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), true);
    }

    /**
     * 请求隐私政策变更通知
     */
    public void fetchNotice(Activity activity) {
        // Marks standard check item 1 before fetching; fetch errors are ignored and no dialog
        // appears.
        StandardCheckManager.markItemChecked(1);
        CommerceNetController.getInstance()
                .fetchConfig(noticeUrl, json -> handleNotice(activity, json),
                        error -> {
                        });
    }

    /**
     * 处理变更通知返回
     */
    private void handleNotice(Activity activity, JSONObject json) {
        // Status 0 returns after noticeUrl is updated, status 1 shows the change dialog, and other
        // values do nothing more.
        int status = json.optInt(StringDecryptor.decryptStringAlt(""), 0);
        String newVersion = json.optString(StringDecryptor.decryptStringAlt(""));
        String content = json.optString(StringDecryptor.decryptStringAlt(""));
        noticeUrl = newVersion;
        if (status == 0) {
            return;
        } else if (status == 1) {
            // The first action stores the new version; the second stores it and then logs out and
            // exits.
            PrivacyAgreementVChangeDialog.show(activity, content, () -> {
                saveNoticeVersion(newVersion);
            }, () -> {
                saveAndLogout(newVersion, activity);
            });
        }
    }

    private void saveNoticeVersion(String newUrl) {
        prefs.putString(StringDecryptor.decryptStringAlt(""), newUrl);
    }

    private void saveAndLogout(String newUrl, Activity activity) {
        prefs.putString(StringDecryptor.decryptStringAlt(""), newUrl);
        logoutAndExit(activity);
    }

    /**
     * Reads the stored id on each call and only creates and stores a new one when it is empty, so
     * the id stays stable across calls and launches until cleared.
     */
    public String getSessionId() {
        sessionId = prefs.getString(StringDecryptor.decryptStringAlt(""));
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SceneUtil.newSessionId();
            prefs.putString(StringDecryptor.decryptStringAlt(""), sessionId);
        }
        return sessionId;
    }

    public void showBackPrivacyDialog(Activity activity) {
        // The first action does nothing; the second notifies the privacy policy listener, if set,
        // before exiting.
        BackPrivacyAgreementAuthorizeDialog.show(activity, () -> {
        }, new Runnable() {
            @Override
            public void run() {
                SceneAdParams sceneAdParams = SceneAdSdk.getAdParams();
                if (sceneAdParams != null) {
                    if (sceneAdParams.getPrivacyPolicyListener() != null) {
                        sceneAdParams.getPrivacyPolicyListener().onFinish();
                    }
                }
                logoutAndExit(activity);
            }
        });
    }

    /**
     * Clears a stored flag and string, opens the logout flow, drops any parked privacy request
     * with flushPending(false), finishes all activities and exits the process after 100 ms on the
     * UI thread.
     */
    private void logoutAndExit(Activity activity) {
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), false);
        prefs.putString(StringDecryptor.decryptStringAlt(""), null);
        LogoutHintActivity.logoutOperating(activity);
        OperationManager.getInstance().setActivityStarted(false);
        OperationManager.getInstance().flushPending(false);
        ActivityUtils.finishAllActivities();
        ThreadUtils.runInUIThreadDelayed(() -> System.exit(0), 100);
    }

}
