/*
 * AdSource that is ready as soon as it is built and needs no init work; for every position type it
 * neither caches nor reports a video ad.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 本地广告源，始终处于就绪状态
 */
public class LocalAdSource extends AdSource {

    /**
     * Returns a StringDecryptor constant, the same for every instance.
     */
    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context applicationContext, SceneAdParams params) {

    }

    @Override
    public boolean canCache(int adPositionType) {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return false;
    }
}
