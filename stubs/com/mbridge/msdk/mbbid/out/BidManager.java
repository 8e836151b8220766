/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public final class BidManager {

    private BidManager() {
    }

    /** The buyer id that a server-side bid request sends: derived from the device's Android id. */
    public static String getBuyerUid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
    }
}
