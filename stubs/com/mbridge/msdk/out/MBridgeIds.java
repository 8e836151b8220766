/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {

    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }
}
