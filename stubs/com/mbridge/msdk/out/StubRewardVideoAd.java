/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubFullScreenAd;

/** Part of the stand-in, no SDK class: what the two reward-video handlers share. */
public abstract class StubRewardVideoAd extends StubFullScreenAd {

    protected final MBridgeIds ids;

    private RewardVideoListener listener;

    protected StubRewardVideoAd(String placementId, String unitId) {
        super("Mintegral", unitId);
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** 1 mutes the video, 2 plays it with sound. */
    public void playVideoMute(int muteState) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }
    }

    @Override
    protected void onLoadFailed(String message) {
        if (listener != null) {
            listener.onVideoLoadFail(ids, message);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onAdShow(ids);
        }
    }

    @Override
    protected void onShowFailed(String message) {
        if (listener != null) {
            listener.onShowFail(ids, message);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onVideoAdClicked(ids);
        }
    }

    @Override
    protected void onCompleted() {
        if (listener != null) {
            listener.onVideoComplete(ids);
        }
    }

    @Override
    protected void onClosed(boolean completeView) {
        if (listener != null) {
            listener.onAdClose(ids, new RewardInfo(completeView));
        }
    }
}
