/*
 * Registers the Mintegral ad network without starting its SDK here: init only stores the app id
 * and reports success.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

/**
 * Mintegral（Mobvista）广告源
 */
public class mobvistaSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        if (params != null) {
            appId = params.getMobvistaAppId();
        }
        // Success is reported even when params is null and no app id was stored.
        initSucceed();
    }

    @Override
    public boolean canCache(int adPositionType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return adPositionType == 5;
    }

    public String getAppId() {
        // A missing id is fetched lazily from the global SceneAdSdk params and kept, so callers
        // get an id even when init had null params. It stays null if both are absent.
        if (appId == null && SceneAdSdk.getAdParams() != null) {
            appId = SceneAdSdk.getAdParams().getMobvistaAppId();
        }
        return appId;
    }
}
