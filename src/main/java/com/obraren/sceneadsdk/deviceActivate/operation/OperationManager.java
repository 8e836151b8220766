/*
 * Holds the server's activation verdict for the device, which can demand an app-stop notice or an
 * account-cancellation hint, and gates privacy dialogs on it. Stored flags are loaded at
 * construction; onActivateResult updates them from a 200 response and answers the listeners that
 * addCallback queued while no verdict existed. addCallback answers immediately when a verdict,
 * stored flag or enabled state already decides the case. Pages it launches set activityStarted,
 * and a privacy request parked by setPendingPrivacy is later replayed or dropped by flushPending.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.controller.LogoutManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyListener;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationManager {
    private static OperationManager instance;
    private static final String TAG = StringDecryptor.decryptStringAlt("");

    /**
     * Listeners waiting for the first activation result; emptied by notifyCallbacks.
     */
    private List<OperationListener> pendingCallbacks;
    /**
     * Listeners gathered when the account is cancelled and cancelling is allowed;
     * flushPending(true) without a parked activity calls onSkipped on them.
     */
    private List<OperationListener> cancelCallbacks;
    private DeviceActivateBean activateBean;
    /**
     * Stored flag meaning the stop notice must be shown; isActivated also counts cancelAccount.
     */
    private boolean activated = false;
    private boolean cancelAccount;
    private boolean canCancel;
    /**
     * Set true when a stop or logout page is launched; DeviceActivateManager2 then parks privacy
     * requests instead of showing a dialog.
     */
    private boolean activityStarted = false;

    private Activity pendingActivity;
    private PrivacyListener pendingCallback;

    private OperationManager() {
        SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
        activated = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
        cancelAccount = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        canCancel = prefs.getBoolean(StringDecryptor.decryptStringAlt(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        cancelCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static OperationManager getInstance() {
        if (instance == null) {
            synchronized (OperationManager.class) {
                if (instance == null) {
                    instance = new OperationManager();
                }
            }
        }
        return instance;
    }

    public void onActivateResult(DeviceActivateBean resultBean) {
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        // A null bean or a code other than 200 answers all queued listeners with false and leaves
        // stored state untouched.
        if (resultBean == null || resultBean.code != 200) {
            notifyCallbacks(false);
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + (resultBean == null ? null : resultBean.code));
            return;
        }
        // Must be set before saveActivated, which reads the notice title and content from it.
        this.activateBean = resultBean;
        // State is saved even with no queued listeners, so later addCallback calls see the new
        // verdict.
        saveActivated(resultBean.isShowNotice);
        applyActivateBean(resultBean);
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            boolean activated = false;
            // The notice wins over cancellation. Example: isShowNotice false, isCancelAccount
            // true, canCancel true (already updated by applyActivateBean) copies queued listeners
            // into cancelCallbacks, shows the logout hint and answers them true.
            if (resultBean.isShowNotice) {
                showAppStopPage();
                activated = true;
            } else if (resultBean.isCancelAccount) {
                if (canCancel) {
                    for (OperationListener listener : pendingCallbacks) {
                        cancelCallbacks.add(listener);
                    }
                }
                showLogoutHint();
                activated = true;
            }
            notifyCallbacks(activated);
        }
    }

    private void applyActivateBean(DeviceActivateBean resultBean) {
        saveCancelState(
                resultBean.isCancelAccount,
                resultBean.isCanCancel,
                resultBean.applyCancelTime != null ? resultBean.applyCancelTime : 0
        );
    }

    private void saveActivated(boolean activated) {
        this.activated = activated;
        SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decryptStringAlt(""));
        prefs.putBoolean(StringDecryptor.decryptStringAlt(""), activated);
        prefs.putString(StringDecryptor.decryptStringAlt(""), activateBean.noticeTitle);
        prefs.putString(StringDecryptor.decryptStringAlt(""), activateBean.noticeContent);
    }

    private void showAppStopPage() {
        // 展示中标记为true
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        this.activityStarted = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    public boolean isActivated() {
        return activated || cancelAccount;
    }

    public void setActivityStarted(boolean activityStarted) {
        this.activityStarted = activityStarted;
    }

    /**
     * Checks run in this order, so a stored notice beats a cancellation, and a listener is queued
     * only when nothing decides it yet; each activated call launches the stop page again.
     */
    public void addCallback(OperationListener listener) {
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt("") + activated);
        if (activated) {
            showAppStopPage();
            listener.onResult(true);
        } else if (cancelAccount) {
            if (canCancel) {
                cancelCallbacks.add(listener);
            }
            showLogoutHint();
            listener.onResult(true);
        } else if (DeviceActivateManager.getInstance().hasStoredFlag()) {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            listener.onResult(false);
        } else if (activateBean != null || DeviceActivateManager2.getInstance().isEnabled()) {
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
            listener.onResult(false);
        } else { // 结果未判定
            pendingCallbacks.add(listener);
            LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        }
    }

    private void showLogoutHint() {
        LogUtils.logi(TAG, StringDecryptor.decryptStringAlt(""));
        activityStarted = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    public void saveCancelState(boolean isCancelAccount, boolean isCanCancel, long cancelTime) {
        this.cancelAccount = isCancelAccount;
        this.canCancel = isCanCancel;
        // Also persisted through LogoutManager together with the cancel time.
        LogoutManager.getInstance(SceneAdSdk.getApplication()).saveLogoutState(isCancelAccount, isCanCancel, cancelTime);
    }

    /**
     * Cleared after answering so each queued listener gets one result from this path.
     */
    private void notifyCallbacks(boolean activated) {
        for (OperationListener listener : pendingCallbacks) {
            listener.onResult(activated);
        }
        pendingCallbacks.clear();
    }

    /**
     * With isForce, a parked privacy request is rerun through checkPrivacy, or cancel listeners
     * are skipped if none is parked; in every case both are cleared afterwards.
     */
    public void flushPending(boolean isForce) {
        if (isForce) {
            if (pendingActivity != null) {
                DeviceActivateManager2.getInstance().checkPrivacy(pendingActivity, pendingCallback);
            } else {
                for (OperationListener listener : cancelCallbacks) {
                    listener.onSkipped();
                }
            }
        }
        cancelCallbacks.clear();
        pendingActivity = null;
        pendingCallback = null;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isActivityStarted() {
        return activityStarted;
    }

    /**
     * Parks a request only when not activated and cancelling is allowed; otherwise it is dropped.
     */
    public void setPendingPrivacy(Activity activity, PrivacyListener listener) {
        if (activated) {
            return;
        } else if (!canCancel) {
            return;
        }
        this.pendingActivity = activity;
        this.pendingCallback = listener;
    }
}
