/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubAdView;

import android.app.Activity;
import android.view.ViewGroup;

/** A self-rendered native ad: after a load, getAdViewGroup() is the view to put on screen. */
public class MBNativeAdvancedHandler {

    private final Activity activity;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private StubAdView adView;
    private boolean impressed;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int muteState) {
    }

    public void autoLoopPlay(int networkType) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAdView.runOnMain(() -> {
            if (listener == null) {
                return;
            }
            if (StubAdView.isEmpty(ids.getUnitId())) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            adView = new StubAdView(activity, "Mintegral " + ids.getUnitId(),
                    () -> {
                        if (listener != null) {
                            listener.onClick(ids);
                        }
                    },
                    () -> {
                        if (listener != null) {
                            listener.onClose(ids);
                        }
                    });
            listener.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return adView != null;
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    /** Counts the impression once the ad view is on screen. */
    public void onResume() {
        if (adView != null && adView.getParent() != null && !impressed) {
            impressed = true;
            StubAdView.runOnMain(() -> {
                if (listener != null) {
                    listener.onLogImpression(ids);
                }
            });
        }
    }

    public void onPause() {
    }

    public void release() {
        listener = null;
        adView = null;
    }
}
