/*
 * Registers the GDT ad network. init keeps the GDT app id from the SDK params, starts GDTAdSdk
 * with it and reports success; the stored id stays readable through getAppId.
 */
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtRewardVideoBaseLoader;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * 广点通（优量汇）广告源
 */
public class GDTSource extends AdSource {

    /**
     * 广告源id，与组件包名 gdtcore 对应
     */
    public static final String SOURCE_TYPE = "GDT";

    private String appId;

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        appId = params.getGdtAppId();
        GDTAdSdk.init(context, appId);
        initSucceed();
    }

    /**
     * Returns null until init has run.
     */
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean canCache(int adPositionType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        // Only the position type equal to REWARD_VIDEO_PROPERTY counts as video, while every type
        // may be cached.
        return adPositionType == GdtRewardVideoBaseLoader.LoaderConstants.REWARD_VIDEO_PROPERTY;
    }
}
