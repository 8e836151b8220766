/*
 * Base native layout whose button background and text color can be set before render. The colors
 * are applied to btnView after the base layout has been built.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/**
 * 竖版视频（Draw）信息流样式，按钮颜色可定制
 */
public class VideoDrawStyle extends BaseNativeAdStyle {

    private int[] btnBackgroundColors;
    private int btnTextColor;

    public VideoDrawStyle(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setBtnBackgroundColors(int[] colors) {
        btnBackgroundColors = colors;
    }

    public void setBtnTextColor(int color) {
        btnTextColor = color;
    }

    @Override
    public void render(NativeAd<?> nativeAd) {
        super.render(nativeAd);
        // Only the first color is used. A null or empty array keeps the default background.
        if (btnBackgroundColors != null && btnBackgroundColors.length > 0) {
            btnView.setBackgroundColor(btnBackgroundColors[0]);
        }
        // Zero means "not set", so a text color of 0x00000000 (transparent black) cannot be
        // applied.
        if (btnTextColor != 0) {
            btnView.setTextColor(btnTextColor);
        }
    }
}
