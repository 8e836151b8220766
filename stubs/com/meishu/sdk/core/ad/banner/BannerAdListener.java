/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface BannerAdListener {
    void onAdReady(IBannerAd ad);

    void onAdLoaded(IBannerAd ad);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String message, int code);
}
