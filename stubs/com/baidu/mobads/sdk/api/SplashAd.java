/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adsdkstub.StubAdServer;

public class SplashAd extends BaiduAd {
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(context, adPlaceId);
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, listener::onAdFailed);
    }

    /** Shows the splash in the container; it is dismissed when its close button is clicked. */
    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        View ad = StubAdServer.placeholder(container.getContext(), adPlaceId);
        ad.setOnClickListener(v -> listener.onAdClick());
        container.addView(StubAdServer.closable(container.getContext(), ad, listener::onAdDismissed),
                new ViewGroup.LayoutParams(-1, -1));
        StubAdServer.whenAttached(container, listener::onAdPresent);
    }

    public void destroy() {
        ready = false;
    }
}
