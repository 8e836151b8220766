package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * 广告展示参数（广告容器等）
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
