/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.StubWindAd;

import java.util.HashMap;

public class WindRewardedVideoAd extends StubWindAd {

    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        super(request.getPlacementId());
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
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
            listener.onVideoAdPreLoadSuccess(placementId);
            listener.onVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadFailed(String message) {
        if (listener != null) {
            listener.onVideoAdLoadError(error(message), placementId);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onVideoAdPlayStart(placementId);
        }
    }

    @Override
    protected void onShowFailed(String message) {
        if (listener != null) {
            listener.onVideoAdPlayError(error(message), placementId);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onVideoAdClicked(placementId);
        }
    }

    @Override
    protected void onCompleted() {
        if (listener != null) {
            listener.onVideoAdPlayEnd(placementId);
        }
    }

    @Override
    protected void onClosed(boolean completeView) {
        if (listener != null) {
            listener.onVideoAdClosed(new WindRewardInfo(completeView), placementId);
        }
    }
}
