/*
 * AdSource that reports initialization success in its constructor, says it can cache for every
 * position type, never reports a video ad, and does nothing in init.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

public class CacheableAdSource extends AdSource {

    public CacheableAdSource() {
        initSucceed();
    }

    /**
     * Source type is a StringDecryptor constant, the same for every instance.
     */
    @Override
    public String getSourceType() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean canCache(int adPositionType) {
        return true;
    }

    @Override
    public void init(Context applicationContext, SceneAdParams params) {

    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return false;
    }
}
