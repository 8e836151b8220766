/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubFullScreenAd;

import android.app.Activity;
import android.view.ViewGroup;

public class MBSplashHandler extends StubFullScreenAd {

    protected final MBridgeIds ids;

    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private final int countDownSeconds;

    public MBSplashHandler(Activity activity, String placementId, String unitId, boolean canSkip, int countDownSeconds) {
        super("Mintegral", unitId);
        ids = new MBridgeIds(placementId, unitId);
        this.countDownSeconds = countDownSeconds;
    }

    /**
     * The timeout is ignored, so a load here never fails by timing out, unlike the SDK.
     */
    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        startLoad(false, null);
    }

    public void preLoadByToken(String token) {
        startLoad(true, token);
    }

    public void show(ViewGroup container) {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), container);
    }

    public void show(ViewGroup container, String token) {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), container);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }

    @Override
    protected void onLoaded() {
        if (loadListener != null) {
            loadListener.onLoadSuccessed(ids, 1);
        }
    }

    @Override
    protected void onLoadFailed(String message) {
        if (loadListener != null) {
            loadListener.onLoadFailed(ids, message, 1);
        }
    }

    @Override
    protected void onShown() {
        if (showListener != null) {
            showListener.onShowSuccessed(ids);
            // Sends a single tick that carries the whole countdown, then no more, whereas the SDK
            // sends ticks as the countdown runs down.
            showListener.onAdTick(ids, countDownSeconds * 1000L);
        }
    }

    @Override
    protected void onShowFailed(String message) {
        if (showListener != null) {
            showListener.onShowFailed(ids, message);
        }
    }

    @Override
    protected void onClicked() {
        if (showListener != null) {
            showListener.onAdClicked(ids);
        }
    }

    @Override
    protected void onClosed(boolean completeView) {
        if (showListener != null) {
            showListener.onDismiss(ids, completeView ? 2 : 1);
        }
    }
}
