/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.loader.StubAdLoader;

import adstub.StubAdView;

public class SplashAdLoader extends StubAdLoader {

    private final Context context;
    private final SplashAdListener listener;
    private final int timeoutMillis;

    public SplashAdLoader(Context context, String posId, SplashAdListener listener, int timeoutMillis) {
        super(posId);
        this.context = context;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    /** Loads the splash without showing it; ISplashAd.showAd puts it up. */
    public void loadAdOnly() {
        startLoad();
    }

    @Override
    protected void onLoaded() {
        SplashAd ad = new SplashAd();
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

    private final class SplashAd implements ISplashAd {

        private InteractionListener interactionListener;

        @Override
        public void setInteractionListener(InteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void showAd(ViewGroup container) {
            if (container == null) {
                listener.onAdRenderFail("no container to show the splash in", -1);
                return;
            }
            StubAdView view = new StubAdView(context, "Meishu " + posId,
                    () -> {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    },
                    () -> {
                        listener.onAdSkip(this);
                        listener.onAdClosed();
                    });
            container.addView(view);
            listener.onAdPresent(this);
            StubAdView.runOnMain(() -> {
                listener.onAdExposure();
                listener.onAdTick(timeoutMillis);
            });
        }
    }
}
