/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.loader;

import adstub.StubAdView;

/**
 * Part of the stand-in, no SDK class: a load for a position id. Without a position id the
 * platform error is reported first, then the load error, as the SDK does.
 */
public abstract class StubAdLoader {

    protected final String posId;
    private boolean destroyed;

    protected StubAdLoader(String posId) {
        this.posId = posId;
    }

    protected void startLoad() {
        StubAdView.runOnMain(() -> {
            if (destroyed) {
                return;
            }
            if (StubAdView.isEmpty(posId)) {
                onPlatformError(new AdPlatformError(AdPlatformError.ERROR_NO_POSITION, "position id is empty"));
                onLoadError();
            } else {
                onLoaded();
            }
        });
    }

    /** The ad's price in cents; the stand-in has none to tell. */
    public String eCPM() {
        return "";
    }

    public void destroy() {
        destroyed = true;
    }

    protected abstract void onLoaded();

    protected abstract void onPlatformError(AdPlatformError error);

    protected abstract void onLoadError();
}
