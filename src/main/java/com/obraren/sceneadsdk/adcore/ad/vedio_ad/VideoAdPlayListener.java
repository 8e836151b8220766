/*
 * Callbacks that a video ad sends about its playback: progress, errors, loading, start, pause,
 * resume, completion and retry clicks.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

/**
 * 视频广告播放事件
 */
public interface VideoAdPlayListener {

    void onProgressUpdate(long currentPosition, long totalDuration);

    void onVideoError(int errCode, int extra);

    void onVideoLoad();

    void onVideoAdComplete();

    void onVideoAdPaused();

    void onVideoAdStartPlay();

    void onClickRetry();

    void onVideoAdContinuePlay();
}
