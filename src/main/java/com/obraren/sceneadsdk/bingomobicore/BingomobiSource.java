package com.obraren.sceneadsdk.bingomobicore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 美数（bingomobi）广告源
 */
public class BingomobiSource extends AdSource {

    @Override
    public String getSourceType() {
        return "bingomobi";
    }

    @Override
    public void init(Context context, SceneAdParams params) {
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
