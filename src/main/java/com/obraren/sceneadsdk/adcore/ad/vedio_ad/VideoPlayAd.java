/*
 * Wraps one ad platform object of type T and exposes its view. It holds a single playback listener
 * that subclasses notify through adPlayListener.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import android.view.View;

/**
 * 可在视频播放页展示的广告
 *
 * @param <T> 广告平台的广告对象
 */
public abstract class VideoPlayAd<T> {

    protected final T t;
    protected VideoAdPlayListener adPlayListener;

    public VideoPlayAd(T t) {
        this.t = t;
    }

    /**
     * 广告的视图
     */
    public abstract View getAdContainer();

    /**
     * Replaces any earlier listener, because only one receives events. A null value leaves events
     * with nobody to report to.
     */
    public void setAdPlayListener(VideoAdPlayListener adPlayListener) {
        this.adPlayListener = adPlayListener;
    }
}
