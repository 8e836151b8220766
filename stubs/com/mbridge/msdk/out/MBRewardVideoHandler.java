/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends StubRewardVideoAd {

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void load() {
        startLoad(false, null);
    }

    public boolean isReady() {
        return ready();
    }

    public void show(String userId, String extraData) {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), null);
    }
}
