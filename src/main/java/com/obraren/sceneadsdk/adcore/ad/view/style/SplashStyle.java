/*
 * Splash-screen style that uses the base native layout unchanged and adds no behavior of its own.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏样式：原生广告铺满开屏容器
 */
public class SplashStyle extends BaseNativeAdStyle {

    public SplashStyle(Context context, ViewGroup container) {
        super(context, container);
    }
}
