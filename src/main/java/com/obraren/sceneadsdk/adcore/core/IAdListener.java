/*
 * Callback set for an ad's lifecycle: loading, display, clicks, closing, and video or reward
 * completion.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 广告事件回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
