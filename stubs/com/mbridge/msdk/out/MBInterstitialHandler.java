/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

import adstub.StubFullScreenAd;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

public class MBInterstitialHandler extends StubFullScreenAd {

    private final MBridgeIds ids;
    private InterstitialListener listener;

    /** properties: the placement id under MBridgeConstans.PLACEMENT_ID, the unit id under its key. */
    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        super("Mintegral", unitIdOf(properties));
        ids = new MBridgeIds(stringOf(properties.get(MBridgeConstans.PLACEMENT_ID)), unitIdOf(properties));
    }

    private static String stringOf(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Takes the value of the first entry whose key is not the placement id, in the map's iteration
     * order, without checking that key's name, whereas the SDK reads the unit id from its own
     * unit-id key; a map with more entries can give a different unit id here.
     */
    private static String unitIdOf(Map<String, Object> properties) {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (!MBridgeConstans.PLACEMENT_ID.equals(entry.getKey())) {
                return stringOf(entry.getValue());
            }
        }
        return null;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        startLoad(false, null);
    }

    public void show() {
        startShow(MBridgeSDKFactory.getMBridgeSDK().getDialogActivity(), null);
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialLoadSuccess(ids);
        }
    }

    @Override
    protected void onLoadFailed(String message) {
        if (listener != null) {
            listener.onInterstitialLoadFail(ids, message);
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onInterstitialShowSuccess(ids);
        }
    }

    @Override
    protected void onShowFailed(String message) {
        if (listener != null) {
            listener.onInterstitialShowFail(ids, message);
        }
    }

    @Override
    protected void onClicked() {
        if (listener != null) {
            listener.onInterstitialAdClick(ids);
        }
    }

    @Override
    protected void onClosed(boolean completeView) {
        if (listener != null) {
            listener.onInterstitialClosed(ids);
        }
    }
}
