/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.StubWindAd;

public class WindSplashAD extends StubWindAd {

    private final Activity activity;
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        super(request.getPlacementId());
        this.activity = activity;
        this.listener = listener;
    }

    /** Loads the splash without showing it; showAd puts it up. */
    public void loadAdOnly() {
        startLoad(false, null);
    }

    public void showAd(ViewGroup container) {
        startShow(activity, container);
    }

    @Override
    protected void onLoaded() {
        listener.onSplashAdSuccessLoad();
    }

    @Override
    protected void onLoadFailed(String message) {
        listener.onSplashAdFailToLoad(error(message), placementId);
    }

    @Override
    protected void onShown() {
        listener.onSplashAdSuccessPresent();
    }

    @Override
    protected void onShowFailed(String message) {
        listener.onSplashAdFailToLoad(error(message), placementId);
    }

    @Override
    protected void onClicked() {
        listener.onSplashAdClicked();
    }

    @Override
    protected void onClosed(boolean completeView) {
        listener.onSplashClosed();
    }
}
