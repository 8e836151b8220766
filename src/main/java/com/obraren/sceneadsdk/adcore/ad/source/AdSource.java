/*
 * Base class for one ad platform. Subclasses give its id, initialize its SDK, and say for each
 * position type whether ads can be cached or are video. ready stays false until a subclass calls
 * initSucceed, and AdLoader.load calls init whenever isReady is false.
 */
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 广告来源（广告平台）
 */
public abstract class AdSource {

    private boolean ready;

    /**
     * 广告来源的唯一标识
     */
    public abstract String getSourceType();

    /**
     * 初始化广告平台
     */
    public abstract void init(Context context, SceneAdParams params);

    /**
     * 该来源的广告位类型是否可缓存
     */
    public abstract boolean canCache(int adPositionType);

    /**
     * 该来源的广告位类型是否为视频广告
     */
    public abstract boolean isVideoAd(int adPositionType);

    public boolean isReady() {
        return ready;
    }

    /**
     * 个性化推荐开关
     */
    public void personalEnable(boolean enable) {
    }

    protected void initSucceed() {
        // Nothing in this class resets ready, so once it is set the source counts as initialized
        // for good.
        ready = true;
    }
}
