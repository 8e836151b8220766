/*
 * Forwards render and getAdContainer to the wrapped native style, so a subclass can override one
 * call and keep the other unchanged.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * 原生广告样式的包装：渲染交给被包装的样式
 */
public class NativeAdRenderWrapper implements INativeAdRender {

    protected final INativeAdRender render;

    public NativeAdRenderWrapper(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        render.render(nativeAd);
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }
}
