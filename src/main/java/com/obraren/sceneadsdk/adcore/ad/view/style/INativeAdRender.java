/*
 * Contract for styles that draw a native ad into a view group. getAdContainer returns the group
 * that holds the result.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 原生广告的渲染样式
 */
public interface INativeAdRender {

    /**
     * 把原生广告渲染到容器中，并向广告平台注册曝光和点击
     */
    void render(NativeAd<?> nativeAd);

    ViewGroup getAdContainer();
}
