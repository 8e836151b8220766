/*
 * Contract for drawing a native ad as a popup-style interstitial inside the given activity.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 插屏样式（弹窗）的原生广告渲染
 */
public interface IInteractionAdRender {

    void render(Activity activity, NativeAd<?> nativeAd);
}
