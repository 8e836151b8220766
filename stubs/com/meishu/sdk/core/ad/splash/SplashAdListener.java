/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {
    void onAdReady(ISplashAd ad);

    void onAdLoaded(ISplashAd ad);

    void onAdPresent(ISplashAd ad);

    void onAdExposure();

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);

    void onAdClosed();

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String message, int code);
}
