/*
 * Ad source that sets up BDAdConfig with the app id from SceneAdParams and reports success as soon
 * as init returns. Its type string comes from StringDecryptor.
 */
package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecryptor;

/**
 * 百度广告源（其加载器工厂为 unnamed.AdLoaderFactory）
 */
public class BaiduSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringDecryptor.decryptStringAlt("");
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // initSucceed runs straight after init returns, without waiting on any result.
        new BDAdConfig.Builder().setAppsid(params.getBaiduAppId()).build(context).init();
        initSucceed();
    }

    @Override
    public boolean canCache(int adPositionType) {
        // Every position type may be cached, and isVideoAd treats none of them as video.
        return true;
    }

    @Override
    public boolean isVideoAd(int adPositionType) {
        return false;
    }
}
