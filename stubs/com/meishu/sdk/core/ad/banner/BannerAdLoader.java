/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.StubAdLoader;

import adstub.StubAdView;

public class BannerAdLoader extends StubAdLoader {

    private final Context context;
    private final BannerAdListener listener;

    public BannerAdLoader(Context context, String posId, BannerAdListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    @Override
    protected void onLoaded() {
        BannerAd ad = new BannerAd();
        listener.onAdLoaded(ad);
        listener.onAdReady(ad);
    }

    @Override
    protected void onPlatformError(AdPlatformError error) {
        listener.onAdPlatformError(error);
    }

    @Override
    protected void onLoadError() {
        listener.onAdError();
    }

    private final class BannerAd implements IBannerAd {

        private final StubAdView view;
        private InteractionListener interactionListener;
        private boolean exposed;

        BannerAd() {
            view = new StubAdView(context, "Meishu " + posId,
                    () -> {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    },
                    listener::onAdClosed);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed) {
                        exposed = true;
                        StubAdView.runOnMain(listener::onAdExposure);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void setInteractionListener(InteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void setCloseButtonVisible(boolean visible) {
            view.findViewWithTag("close").setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setWidthAndHeight(int width, int height) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
