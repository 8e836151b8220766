/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

public interface IQYNative {

    interface ErrorListener {
        void onError(int code);
    }

    interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(IQyBanner ad);
    }

    interface RollAdListener extends ErrorListener {
        void onRollAdLoad(IQyRoll ad);
    }

    interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(IQySplash ad);

        void onTimeout();
    }

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    void loadRollAd(QyAdSlot slot, RollAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);
}
