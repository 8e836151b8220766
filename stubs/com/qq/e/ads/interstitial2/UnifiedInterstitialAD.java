/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adsdkstub.StubAdServer;

public class UnifiedInterstitialAD extends AbstractAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean fullScreen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> loadParams, String token) {
        super(posId, token);
        this.activity = activity;
        this.listener = listener;
        StubAdServer.track(activity);
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        fetch(error -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /**
     * This stub only sets the full-screen flag before a normal load, and the flag just lets the
     * media listener hear video start and completion. The SDK loads a full-screen video ad
     * instead.
     */
    public void loadFullScreenAD() {
        fullScreen = true;
        loadAD();
    }

    public void show(Activity activity) {
        showOn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showOn(activity);
    }

    private void showOn(Activity target) {
        if (!loaded) {
            return;
        }
        loaded = false;
        boolean shown = StubAdServer.showFullScreen(target != null ? target : activity, posId, new StubAdServer.Screen() {
            @Override
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
                if (fullScreen && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onComplete() {
                if (fullScreen && mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void onClose() {
                listener.onADClosed();
            }
        });
        if (!shown) {
            listener.onNoAD(new AdError(4014, "no activity to show on"));
        }
    }

    public void destroy() {
        loaded = false;
    }
}
