/*
 * Decides whether the logout hint should be shown, using flags stored in shared preferences and a
 * remote config. fetchLogoutState answers from the stored flag when it is already set. Otherwise
 * it requests the remote config, and applyRemoteConfig saves the returned values and reports the
 * switch. showLogoutHintIfNeeded waits for OperationManager's verdict, skips operator users and
 * starts LogoutHintActivity only when the switch is on.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

public class LogoutManager {

    private static final String logTag = StringDecryptor.decrypt("");

    private final CommerceNetController requester;

    private static volatile LogoutManager instance;

    public interface LogoutCallback {

        void onResult(boolean isLogoutSwitchEnable);

    }

    private LogoutManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        requester = new CommerceNetController(context.getApplicationContext());
    }

    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    public void requestConfig(Response.Listener<JSONObject> responseListener,
                              final Response.ErrorListener errorListener) {
        requester.requestPostCommerce(responseListener, errorListener);
    }

    public boolean isLogoutEnabled() {
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecryptor.decrypt(""));
        return sp.getBoolean(StringDecryptor.decrypt(""), false);
    }

    private void applyRemoteConfig(LogoutCallback callback, JSONObject rsp) {
        boolean switchOn = rsp.optBoolean(StringDecryptor.decrypt(""), false);
        boolean abGroupB = rsp.optBoolean(StringDecryptor.decrypt(""), false);
        // A countdown is read only when the switch is on, and it is stored as 0 otherwise.
        long countdown = switchOn ? rsp.optLong(StringDecryptor.decrypt(""), 0) : 0;
        saveLogoutState(switchOn, abGroupB, countdown);
        callback.onResult(switchOn);
    }

    public void fetchLogoutState(LogoutCallback callback) {
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(),
                StringDecryptor.decrypt(""));
        // A stored true answers at once without a request, so once the switch is on, later calls
        // skip the network. A false value causes a fresh request on every call.
        if (sp.getBoolean(StringDecryptor.decrypt(""), false)) {
            callback.onResult(true);
            return;
        }
        // No error listener is passed, so if the request fails the callback is never invoked.
        requester.requestPostCommerce(response -> applyRemoteConfig(callback, response), null);
    }

    public void showLogoutHintIfNeeded(Activity activity) {
        // The check runs only after OperationManager reports its result. If it skips, nothing
        // happens.
        OperationManager.getInstance().addCallback(new OperationListener() {
            @Override
            public void onResult(boolean isOperatorUser) {
                if (isOperatorUser) {
                    return;
                }
                fetchLogoutState(enabled -> {
                    if (enabled) {
                        LogoutHintActivity.start(activity);
                    }
                });
            }

            @Override
            public void onSkipped() {
            }
        });
    }

    /**
     * Writes the switch, the group flag and the countdown into one preferences file that
     * fetchLogoutState reads on its next call.
     */
    public void saveLogoutState(boolean switchEnabled, boolean abGroupB, long countdownMinutes) {
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(),
                StringDecryptor.decrypt(""));
        sp.putBoolean(StringDecryptor.decrypt(""), switchEnabled);
        sp.putBoolean(StringDecryptor.decrypt(""), abGroupB);
        sp.putLong(StringDecryptor.decrypt(""), countdownMinutes);
    }
}
