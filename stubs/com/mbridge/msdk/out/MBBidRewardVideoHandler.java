/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends StubRewardVideoAd {

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        startLoad(true, bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid(String userId, String extraData) {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), null);
    }
}
