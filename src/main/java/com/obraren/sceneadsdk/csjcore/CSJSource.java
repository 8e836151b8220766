/*
 * Registers the CSJ ad network with the ad core. init starts TTAdSdk with the CSJ app id from the
 * SDK params and then reports success at once. The two policy methods let every position type be
 * cached and mark none as video.
 */
package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 穿山甲广告源
 */
public class CSJSource extends AdSource {

    /**
     * 广告源id，与组件包名 csjcore 对应
     */
    public static final String SOURCE_TYPE = "CSJ";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(params.getCsjAppId()).build());
        initSucceed();
    }

    @Override
    public boolean canCache(int adPositionType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return false;
    }
}
