/* Stand-in for the Kuaishou ad SDK, com.kwad: no public artifact. See adsdkstub.StubAdServer. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import adsdkstub.StubAdServer;

public class KsAdSDK {
    private static SdkConfig config;

    /**
     * Always returns true whatever the config holds, where the real init reports false when it
     * fails.
     */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        StubAdServer.track(context);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * Every failed load reports this one code, whatever the reason, and only the message differs,
     * unlike the real SDK's range of error codes.
     */
    private static final int NO_AD = 40003;

    /** Asks the ad server for the scene's position; answers on the main looper. */
    private static void request(KsScene scene, Consumer<String> onFill, ErrorListener onError) {
        // Only the position id is read from the scene, so each fill yields a single ad whatever
        // adNum asks for, whereas the real SDK can return several.
        String posId = String.valueOf(scene.getPosId());
        StubAdServer.post(() -> {
            String error = StubAdServer.error(posId);
            if (error != null) {
                onError.onError(NO_AD, error);
            } else {
                onFill.accept(posId);
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            request(scene, posId -> {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new RewardVideo(posId)));
            }, listener::onError);
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            request(scene, posId -> {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new FullScreenVideo(posId)));
            }, listener::onError);
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            request(scene, posId -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new Interstitial(posId)));
            }, listener::onError);
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            request(scene, posId -> listener.onFeedAdLoad(Collections.singletonList(new Feed(posId))), listener::onError);
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            request(scene, posId -> listener.onNativeAdLoad(Collections.singletonList(new Native(posId))), listener::onError);
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            request(scene, posId -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new Splash(posId));
            }, listener::onError);
        }
    };

    private abstract static class Ad {
        final String posId;
        final int price;
        int bidEcpm;
        boolean shown;

        Ad(String posId) {
            this.posId = posId;
            this.price = StubAdServer.price(posId);
        }

        public int getECPM() {
            return price;
        }

        public void setBidEcpm(int ecpm) {
            bidEcpm = ecpm;
        }

        public boolean isAdEnable() {
            return !shown;
        }
    }

    private static class RewardVideo extends Ad implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        RewardVideo(String posId) {
            super(posId);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The play config is ignored here, so showLandscape has no effect, unlike the real SDK;
         * onVideoSkipToEnd and onRewardStepVerify are never called.
         */
        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = StubAdServer.showFullScreen(activity, posId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    listener.onVideoPlayStart();
                }

                @Override
                public void onClick() {
                    listener.onAdClicked();
                }

                @Override
                public void onComplete() {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }

                @Override
                public void onClose() {
                    listener.onPageDismiss();
                }
            });
        }
    }

    private static class FullScreenVideo extends Ad implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreenVideo(String posId) {
            super(posId);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * As with the reward video, the play config is ignored, and onSkippedVideo is never
         * called.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = StubAdServer.showFullScreen(activity, posId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    listener.onVideoPlayStart();
                }

                @Override
                public void onClick() {
                    listener.onAdClicked();
                }

                @Override
                public void onComplete() {
                    listener.onVideoPlayEnd();
                }

                @Override
                public void onClose() {
                    listener.onPageDismiss();
                }
            });
        }
    }

    private static class Interstitial extends Ad implements KsInterstitialAd {
        private AdInteractionListener listener;

        Interstitial(String posId) {
            super(posId);
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            shown = StubAdServer.showFullScreen(activity, posId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }

                @Override
                public void onClick() {
                    listener.onAdClicked();
                }

                @Override
                public void onComplete() {
                    listener.onVideoPlayEnd();
                }

                @Override
                public void onClose() {
                    listener.onPageDismiss();
                    listener.onAdClosed();
                }
            });
        }
    }

    private static class Feed extends Ad implements KsFeedAd {
        private AdInteractionListener listener;
        private View feedView;

        Feed(String posId) {
            super(posId);
        }

        /**
         * Empty body: the sound setting is ignored here, whereas the real SDK mutes or unmutes the
         * feed video.
         */
        @Override
        public void setVideoSoundEnable(boolean enable) {
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getFeedView(Context context) {
            if (feedView == null) {
                View ad = StubAdServer.placeholder(context, posId);
                ad.setOnClickListener(v -> listener.onAdClicked());
                feedView = StubAdServer.closable(context, ad, () -> listener.onDislikeClicked());
                StubAdServer.whenAttached(feedView, () -> listener.onAdShow());
            }
            return feedView;
        }
    }

    private static class Native extends Ad implements KsNativeAd {
        Native(String posId) {
            super(posId);
        }

        /**
         * Fixed at 2 for every ad; the icon, action text, images and video view below are likewise
         * null or empty, where the real SDK fills them for each ad.
         */
        @Override
        public int getInteractionType() {
            return 2;
        }

        @Override
        public String getAdSource() {
            return "ad: " + posId;
        }

        @Override
        public String getAppIconUrl() {
            return null;
        }

        @Override
        public String getAppName() {
            return "ad: " + posId;
        }

        @Override
        public String getAdDescription() {
            return "ad: " + posId;
        }

        @Override
        public String getActionDescription() {
            return null;
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            if (container != null) {
                StubAdServer.whenAttached(container, () -> listener.onAdShow(this));
            }
        }
    }

    private static class Splash extends Ad implements KsSplashScreenAd {
        Splash(String posId) {
            super(posId);
        }

        /**
         * onAdShowEnd is never called here, unlike the real splash, which calls it when its time
         * runs out; closing the view reports a skip instead.
         */
        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            View ad = StubAdServer.placeholder(context, posId);
            ad.setOnClickListener(v -> listener.onAdClicked());
            View view = StubAdServer.closable(context, ad, listener::onSkippedAd);
            StubAdServer.whenAttached(view, listener::onAdShowStart);
            return view;
        }
    }
}
