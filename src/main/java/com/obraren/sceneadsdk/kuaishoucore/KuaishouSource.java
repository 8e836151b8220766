/*
 * Registers the Kuaishou ad network. init starts KsAdSDK with the Kuaishou app id and reports
 * success only when that call returns true. Caching is allowed for every position type, and none
 * counts as video.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 快手广告源
 */
public class KuaishouSource extends AdSource {

    /**
     * 广告源id，与组件包名 kuaishoucore 对应
     */
    public static final String SOURCE_TYPE = "Kuaishou";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // When KsAdSDK.init returns false, initSucceed is never called, so no success is reported.
        if (KsAdSDK.init(context, new SdkConfig.Builder().appId(params.getKuaiShouAppId()).build())) {
            initSucceed();
        }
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
