/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad;

import adstub.StubFullScreenAd;

/**
 * Part of the stand-in, no SDK class: the load/show cycle of the Sigmob ads. A load fails with
 * an empty placement id (500: the SDK's "no placement" error) or, for a bid load, an empty token.
 */
public abstract class StubWindAd extends StubFullScreenAd {

    public static final int ERROR_NO_PLACEMENT = 500;

    protected final String placementId;

    protected StubWindAd(String placementId) {
        super("Sigmob", placementId);
        this.placementId = placementId;
    }

    public boolean isReady() {
        return ready();
    }

    protected static WindAdError error(String message) {
        return new WindAdError(ERROR_NO_PLACEMENT, message);
    }
}
