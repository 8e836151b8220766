/*
 * AdSource whose source type is whatever string the constructor received, so one class can stand
 * for any named source; it never caches, never reports a video ad, and init does nothing.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 指定类型的广告源
 */
public class NamedAdSource extends AdSource {

    /**
     * Stored exactly as given, and any value is accepted, null included.
     */
    private String sourceType;

    public NamedAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean canCache(int adPositionType) {
        return false;
    }

    @Override
    public void init(Context applicationContext, SceneAdParams params) {

    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return false;
    }
}
