/*
 * Forwards each render call unchanged to the wrapped interstitial style; the protected field lets
 * subclasses reach that style around their own steps.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;

/**
 * 插屏样式的包装：渲染交给被包装的样式
 */
public class InteractionAdRenderWrapper implements IInteractionAdRender {

    protected final IInteractionAdRender render;

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        this.render = render;
    }

    @Override
    public void render(Activity activity, NativeAd<?> nativeAd) {
        render.render(activity, nativeAd);
    }
}
