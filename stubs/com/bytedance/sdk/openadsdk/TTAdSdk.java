/* Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk: no public artifact. See adsdkstub.StubAdServer. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import adsdkstub.StubAdServer;

public class TTAdSdk {
    private static TTAdConfig config;

    /**
     * Only stores the config here, without starting anything; the real SDK initializes itself with
     * the config's app id.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        StubAdServer.track(context);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            StubAdServer.track(context);
            return new Native(context);
        }

        @Override
        public String getBiddingToken(AdSlot slot, boolean express, int adType) {
            // A random UUID here that ignores the slot and flags; the real SDK builds its token
            // from them and the device.
            return UUID.randomUUID().toString();
        }
    };

    private static final int NO_AD = 20001;

    private static class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        /** Asks the ad server for the slot; answers on the main looper. */
        private void request(AdSlot slot, Consumer<Ad> onFill, ErrorListener onError) {
            // The ad count is ignored, so each fill holds one ad, and all errors share one code;
            // the real SDK honours the count and passes on server codes.
            String codeId = slot.getCodeId();
            StubAdServer.post(() -> {
                String error = StubAdServer.error(codeId);
                if (error != null) {
                    onError.onError(NO_AD, error);
                } else {
                    onFill.accept(new Ad(context, codeId));
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            request(slot, ad -> listener.onFeedAdLoad(Collections.singletonList(ad)), listener::onError);
        }

        @Override
        public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
            request(slot, ad -> listener.onDrawFeedAdLoad(Collections.singletonList(ad)), listener::onError);
        }

        @Override
        public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
            request(slot, ad -> listener.onNativeAdLoad(Collections.singletonList(ad)), listener::onError);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            request(slot, ad -> {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }, listener::onError);
        }

        @Override
        public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
            request(slot, listener::onInteractionAdLoad, listener::onError);
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            request(slot, ad -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)), listener::onError);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadBannerExpressAd(slot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadBannerExpressAd(slot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadBannerExpressAd(slot, listener);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            // The timeout is ignored, so onTimeout is never called here, unlike the real SDK when
            // loading runs past it.
            request(slot, listener::onSplashAdLoad, listener::onError);
        }
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** One answered ad; the ad types differ only in how they are shown. */
    private static class Ad implements TTDrawFeedAd, TTFullScreenVideoAd, TTInteractionAd, TTNativeExpressAd, TTSplashAd {
        private final Context context;
        private final String codeId;
        private final Map<String, Object> extra = new HashMap<>();
        private TTAppDownloadListener downloadListener;
        private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener videoListener;
        private TTInteractionAd.AdInteractionListener interactionListener;
        private ExpressAdInteractionListener expressListener;
        private TTSplashAd.AdInteractionListener splashListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private ISplashClickEyeListener clickEyeListener;
        private View view;

        Ad(Context context, String codeId) {
            this.context = context;
            this.codeId = codeId;
            extra.put("request_id", UUID.randomUUID().toString());
            int price = StubAdServer.price(codeId);
            if (price != StubAdServer.NO_PRICE) {
                extra.put("price", price);
            }
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Kept but never called here, as no app download takes place.
            downloadListener = listener;
        }

        @Override
        public void destroy() {
            view = null;
        }

        @Override
        public String getTitle() {
            return "ad: " + codeId;
        }

        @Override
        public String getDescription() {
            return "ad: " + codeId;
        }

        @Override
        public String getSource() {
            return "ad: " + codeId;
        }

        @Override
        public String getButtonText() {
            return null;
        }

        @Override
        public TTImage getIcon() {
            return null;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public View getAdView() {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               TTNativeAd.AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
                }
            }
            StubAdServer.whenAttached(container, () -> listener.onAdShow(this));
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        // full-screen video

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            videoListener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
            // The Screen has no skip event, so onSkippedVideo is never called here, unlike the
            // real SDK when a user skips.
            StubAdServer.showFullScreen(activity, codeId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    videoListener.onAdShow();
                }

                @Override
                public void onClick() {
                    videoListener.onAdVideoBarClick();
                }

                @Override
                public void onComplete() {
                    videoListener.onVideoComplete();
                }

                @Override
                public void onClose() {
                    videoListener.onAdClose();
                }
            });
        }

        // interstitial (old API)

        @Override
        public void setAdInteractionListener(TTInteractionAd.AdInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity) {
            StubAdServer.showFullScreen(activity, codeId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    interactionListener.onAdShow();
                }

                @Override
                public void onClick() {
                    interactionListener.onAdClicked();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onClose() {
                    interactionListener.onAdDismiss();
                }
            });
        }

        // express (template) ads

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            expressListener = listener;
        }

        @Override
        public void setExpressInteractionListener(TTNativeExpressAd.AdInteractionListener listener) {
            expressListener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        /**
         * Ignored here, so no video callbacks come; the real SDK reports video playback of express
         * ads through it.
         */
        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                View ad = StubAdServer.placeholder(context, codeId);
                ad.setOnClickListener(v -> {
                    if (expressListener != null) {
                        expressListener.onAdClicked(v, 1);
                    }
                });
                // Closing calls onSelected at once here; the real SDK first shows its dislike
                // dialog, which calls onShow.
                view = StubAdServer.closable(context, ad, () -> {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "close", false);
                    }
                });
                View shown = view;
                StubAdServer.whenAttached(view, () -> {
                    if (expressListener != null) {
                        expressListener.onAdShow(shown, 1);
                    }
                });
            }
            return view;
        }

        @Override
        public void render() {
            View rendered = getExpressAdView();
            // Rendering never fails here and gives a fixed 320 by 100 size; the real SDK reports
            // the rendered template's size or calls onRenderFail.
            StubAdServer.post(() -> {
                if (expressListener != null) {
                    expressListener.onRenderSuccess(rendered, 320, 100);
                }
            });
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            StubAdServer.showFullScreen(activity, codeId, new StubAdServer.Screen() {
                @Override
                public void onShow() {
                    expressListener.onAdShow(null, 1);
                }

                @Override
                public void onClick() {
                    expressListener.onAdClicked(null, 1);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onClose() {
                    if (expressListener instanceof TTNativeExpressAd.AdInteractionListener) {
                        ((TTNativeExpressAd.AdInteractionListener) expressListener).onAdDismiss();
                    }
                }
            });
        }

        // splash

        @Override
        public View getSplashView() {
            if (view == null) {
                View ad = StubAdServer.placeholder(context, codeId);
                ad.setOnClickListener(v -> {
                    if (splashListener != null) {
                        splashListener.onAdClicked(v, 1);
                    }
                });
                view = StubAdServer.closable(context, ad, () -> {
                    if (splashListener != null) {
                        splashListener.onAdSkip();
                    }
                });
                View shown = view;
                StubAdServer.whenAttached(view, () -> {
                    if (splashListener != null) {
                        splashListener.onAdShow(shown, 1);
                    }
                });
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
            splashListener = listener;
        }

        @Override
        public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
            clickEyeListener = listener;
        }

        /**
         * The click-eye listener is kept but never called, and no size is given here; the real SDK
         * uses these for the small window a splash shrinks to.
         */
        @Override
        public int[] getSplashClickEyeSizeToDp() {
            return null;
        }

        @Override
        public void splashClickEyeAnimationFinish() {
        }
    }
}
