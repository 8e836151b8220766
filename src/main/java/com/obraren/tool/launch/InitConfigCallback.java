/*
 * Handles the remote config requested by BaseSdkLauncher.doInit and uses a token from it to
 * initialize the crash and analytics services from ModuleRouter, with the ad service supplying the
 * product id and secret key. A null config or a failed request only reports an event carrying
 * ConfigStore's flag, so neither service is initialized then.
 */
package com.obraren.tool.launch;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mints.flowbox.utils.keepalive.IntentUtils;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.ProxyChecker;

import unnamed.EventTracker;
import unnamed.ConfigStore;

class InitConfigCallback implements IResponse<JSONObject> {

    final Application application;
    final String channel;
    final BaseSdkLauncher launcher;

    InitConfigCallback(BaseSdkLauncher launcher, Application app, String channel) {
        this.launcher = launcher;
        application = app;
        this.channel = channel;
    }

    @Override
    public void onSuccess(JSONObject config) {
        if (config != null) {
            // fastjson returns null for a missing key. A null token is still passed to both inits.
            String token = config.getString(StringDecryptor.decryptStringAlt(""));
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + token);
            String prdId = ModuleRouter.getInstance().getAdService().getPrdId();
            // The environment argument is 0 for the test host and 1 otherwise, the same mapping
            // used for analytics below. The channel is the one captured when doInit was scheduled.
            ModuleRouter.getInstance().getCrashService().initCrash(application, channel, prdId, null, ProxyChecker.isEnabled(), NetworkParams.isTestHost() ? 0 : 1, token);
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + token);
            String secretKey = ModuleRouter.getInstance().getAdService().getSecretKey();
            ModuleRouter.getInstance().getAnalyticsService().init(
                    application,
                    token,
                    prdId,
                    TextUtils.isEmpty(secretKey) ? "" : secretKey,
                    ProxyChecker.isEnabled(),
                    NetworkParams.isTestHost() ? 0 : 1
            );
            // Starts the given intent as a new activity; context and extra string are ignored
            ModuleRouter.getInstance().getAnalyticsService().setLockListener((context, intent, s) -> {
                IntentUtils.startActivityNew(intent);
                return null;
            });
            ModuleRouter.getInstance().getAnalyticsService().setLAEnabled(true);
        } else {
            EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + ConfigStore.isFlagEnabled());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        // Reports the same kind of event as a null config. The failure code and message are
        // dropped.
        EventTracker.reportTimerEnd(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + ConfigStore.isFlagEnabled());
    }
}
