/*
 * Ad source for Sigmob that reports itself initialized right away, allows caching for every
 * position type and treats only type 5 as video. The app id and key come from the init params and,
 * if still null later, are fetched lazily from SceneAdSdk.getAdParams().
 */
package com.obraren.sceneadsdk.sigmobcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecryptor;

/**
 * Sigmob广告源
 */
public class SigmobSource extends AdSource {

    private String appId;
    private String appKey;

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // Null params leave both fields null, yet init still reports success; the getters fill
        // them in later.
        if (params != null) {
            appId = params.getSigmobAppId();
            appKey = params.getSigmobAppKey();
        }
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
        // Stays null when both sources lack it, and the lookup is tried again on the next call.
        if (appId == null && SceneAdSdk.getAdParams() != null) {
            appId = SceneAdSdk.getAdParams().getSigmobAppId();
        }
        return appId;
    }

    /**
     * 竞价通知中加密价格所用的key（16位）
     */
    public String getSigmobAppKey() {
        if (appKey == null && SceneAdSdk.getAdParams() != null) {
            appKey = SceneAdSdk.getAdParams().getSigmobAppKey();
        }
        return appKey;
    }
}
