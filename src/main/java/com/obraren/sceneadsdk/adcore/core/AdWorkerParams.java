/*
 * Holds per-display options for an ad: a banner container, a floating tip for video ads, button
 * colors for draw-video ads, and a splash-animation switch. Every field starts as null, 0 or false
 * until its setter runs.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/**
 * 广告展示参数（广告容器等）
 */
public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private String videoTips;
    /**
     * The array is stored and returned as the same reference, so changes made to it after the
     * setter runs are seen by any reader.
     */
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    /**
     * Defaults to false, so the splash animation is off unless a caller sets it.
     */
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * 视频广告播放时的浮动提示
     */
    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    /**
     * 穿山甲开屏是否展示点睛动画
     */
    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }
}
