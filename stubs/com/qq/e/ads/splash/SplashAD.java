/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.AbstractAD;

import java.util.Map;

import adsdkstub.StubAdServer;

public class SplashAD extends AbstractAD {
    private final Context context;
    private final SplashADListener listener;
    private final int fetchDelay;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null, null, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> requestParams, View skipView, String token) {
        super(posId, token);
        this.context = context;
        this.listener = listener;
        // The delay is stored but unused here; the SDK uses it as the fetch timeout.
        this.fetchDelay = fetchDelay;
        StubAdServer.track(context);
    }

    public void fetchAdOnly() {
        fetch(error -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            // The expiry is fixed at thirty minutes from now in this stub, while the SDK gives the
            // ad's own expiry.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    /** Shows the splash in the container; it ends (dismissed) when its close button is clicked. */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        View ad = StubAdServer.placeholder(container.getContext(), posId);
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(StubAdServer.closable(container.getContext(), ad, () -> {
            listener.onADTick(0);
            listener.onADDismissed();
        }), new ViewGroup.LayoutParams(-1, -1));
        StubAdServer.whenAttached(container, () -> {
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
