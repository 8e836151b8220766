/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.natives;

import android.app.Activity;

import com.sigmob.windad.StubWindAd;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import adstub.StubAdView;

public class WindNativeUnifiedAd {

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindAdError error, String placementId);
    }

    private final WindNativeAdRequest request;
    private List<NativeADData> nativeADDataList;

    public WindNativeUnifiedAd(Activity activity, WindNativeAdRequest request) {
        this.request = request;
    }

    /** Loads the requested number of ads; fails with an empty placement id. */
    public void loadAd(NativeAdLoadListener listener) {
        String placementId = request.getPlacementId();
        StubAdView.runOnMain(() -> {
            if (StubAdView.isEmpty(placementId)) {
                listener.onError(new WindAdError(StubWindAd.ERROR_NO_PLACEMENT, "placement id is empty"), placementId);
                return;
            }
            List<NativeADData> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.getAdCount()); i++) {
                list.add(new NativeADData("Sigmob " + placementId, "Native ad " + (i + 1) + " of " + placementId));
            }
            nativeADDataList = list;
            listener.onFeedAdLoad(placementId);
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return nativeADDataList;
    }

    public void destroy() {
        nativeADDataList = null;
    }
}
