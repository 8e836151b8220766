/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

public class MBBidInterstitialVideoHandler extends StubInterstitialVideoAd {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        startLoad(true, bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), null);
    }
}
