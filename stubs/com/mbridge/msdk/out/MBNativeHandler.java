/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubAdView;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one campaign for the unit id in its properties; views registered for a campaign report
 * its impression and clicks.
 */
public class MBNativeHandler {

    static final String UNIT_ID = "unit_id";

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MBridgeConstans.PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        startLoad(null, false);
    }

    void startLoad(String token, boolean bid) {
        Object unitId = properties.get(UNIT_ID);
        StubAdView.runOnMain(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || StubAdView.isEmpty(unitId.toString())) {
                listener.onAdLoadError("unit id is empty");
            } else if (bid && StubAdView.isEmpty(token)) {
                listener.onAdLoadError("bid token is empty");
            } else {
                Campaign campaign = new Campaign("Mintegral " + unitId, "Native ad of unit " + unitId,
                        "", "", "Open");
                listener.onAdFramesLoaded(Collections.singletonList(new Frame(Collections.singletonList(campaign))));
                listener.onAdLoaded(Collections.singletonList(campaign), 2);
            }
        });
    }

    /** Binds the app's views to the campaign: clicks on them are ad clicks, showing them an impression. */
    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(campaign);
                }
            });
        }
        StubAdView.runOnMain(() -> {
            if (listener != null) {
                listener.onLoggingImpression(1);
            }
        });
    }

    public void unregisterView(View view, List<View> clickViews, Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
    }

    public void release() {
        listener = null;
    }
}
