/*
 * Stand-in for the iQiyi ad SDK (SSP SDK), com.mcto.sspsdk (no public artifact): only the
 * members that the app's iQiyi loaders call. No network: loads answer on the main looper.
 */
package com.mcto.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstub.StubAdView;

/** The started SDK: makes the loaders of the four ad kinds. */
public class QyClient {

    /** The SDK's error code for a request without a code id. */
    public static final int ERROR_NO_CODE_ID = 2;

    private final Context context;
    private final String appId;
    private final QyCustomMade customMade;

    QyClient(Context context, String appId, QyCustomMade customMade) {
        this.context = context;
        this.appId = appId;
        this.customMade = customMade;
    }

    public String getAppId() {
        return appId;
    }

    public QyCustomMade getCustomMade() {
        return customMade;
    }

    public IQYNative createAdNative(Context context) {
        return new Native(context != null ? context : this.context);
    }

    /** Runs the load on the main looper: an error without a code id, else the ad. */
    private static void load(QyAdSlot slot, IQYNative.ErrorListener listener, Runnable onLoaded) {
        StubAdView.runOnMain(() -> {
            if (StubAdView.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID);
            } else {
                onLoaded.run();
            }
        });
    }

    /** Calls back once the view is put on screen. */
    private static void onShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                StubAdView.runOnMain(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static final class Native implements IQYNative {

        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
            load(slot, listener, () -> listener.onRewardVideoAdLoad(new RewardVideoAd(slot)));
        }

        @Override
        public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
            load(slot, listener, () -> listener.onBannerAdLoad(new BannerAd(context, slot)));
        }

        @Override
        public void loadRollAd(QyAdSlot slot, RollAdListener listener) {
            load(slot, listener, () -> listener.onRollAdLoad(new RollAd(context, slot)));
        }

        @Override
        public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
            load(slot, listener, () -> listener.onSplashAdLoad(new SplashAd(context, slot)));
        }
    }

    private static final class RewardVideoAd implements IQyRewardVideoAd {

        private final QyAdSlot slot;
        private IAdInteractionListener listener;

        RewardVideoAd(QyAdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            StubAdView view = new StubAdView(activity, "iQiyi " + slot.getCodeId(),
                    () -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    });
            if (!view.showFullScreen(activity)) {
                if (listener != null) {
                    listener.onVideoError(-1);
                }
                return;
            }
            StubAdView.runOnMain(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }

    private static final class BannerAd implements IQyBanner {

        private final StubAdView view;
        private IAdInteractionListener listener;

        BannerAd(Context context, QyAdSlot slot) {
            view = new StubAdView(context, "iQiyi " + slot.getCodeId(),
                    () -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    });
            onShown(view, () -> {
                if (listener != null) {
                    listener.onRenderSuccess();
                    listener.onAdShow();
                }
            });
        }

        @Override
        public void setBannerInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getBannerView() {
            return view;
        }

        @Override
        public String getRenderType() {
            return "image";
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }

    private static final class RollAd implements IQyRoll {

        private final StubAdView view;
        private IRollAdInteractionListener listener;

        RollAd(Context context, QyAdSlot slot) {
            view = new StubAdView(context, "iQiyi " + slot.getCodeId(),
                    () -> {
                        if (listener != null) {
                            listener.onAdClick(0, "");
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onAdSkipped();
                        }
                    });
            onShown(view, () -> {
                if (listener != null) {
                    listener.onAdStart(slot.getAdDuration());
                }
            });
        }

        @Override
        public void setRollInteractionListener(IRollAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getRollView() {
            return view;
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }

    private static final class SplashAd implements IQySplash {

        private final StubAdView view;
        private IAdInteractionListener listener;

        SplashAd(Context context, QyAdSlot slot) {
            view = new StubAdView(context, "iQiyi " + slot.getCodeId(),
                    () -> {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    });
            onShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }

        @Override
        public void setSplashInteractionListener(IAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getSplashView() {
            return view;
        }
    }
}
