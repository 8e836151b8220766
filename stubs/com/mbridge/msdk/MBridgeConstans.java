/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk;

public final class MBridgeConstans {
    /** Key of the placement id in the properties of an interstitial handler. */
    public static final String PLACEMENT_ID = "placement_id";

    private MBridgeConstans() {
    }
}
