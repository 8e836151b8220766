/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.StubWindAd;

import java.util.HashMap;

public class WindInterstitialAd extends StubWindAd {

    private WindInterstitialAdListener listener;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        super(request.getPlacementId());
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        startLoad(false, null);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        startShow(activity, null);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadFailed(String message) {
        if (listener != null) {
            listener.onInterstitialAdLoadError(error(message), placementId);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onInterstitialAdPlayStart(placementId);
        }
    }

    @Override
    protected void onShowFailed(String message) {
        if (listener != null) {
            listener.onInterstitialAdPlayError(error(message), placementId);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onInterstitialAdClicked(placementId);
        }
    }

    @Override
    protected void onCompleted() {
        if (listener != null) {
            listener.onInterstitialAdPlayEnd(placementId);
        }
    }

    @Override
    protected void onClosed(boolean completeView) {
        if (listener != null) {
            listener.onInterstitialAdClosed(placementId);
        }
    }
}
