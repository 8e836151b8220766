/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import adsdkstub.StubAdServer;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(context, adPlaceId);
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onADLoaded();
            // This stub downloads nothing: onVideoDownloadSuccess follows the load at once, where
            // the SDK calls it after fetching the video.
            listener.onVideoDownloadSuccess();
        }, error -> listener.onNoAd(3040001, error));
    }

    public void show(Activity activity) {
        ready = false;
        boolean shown = StubAdServer.showFullScreen(activity, adPlaceId, new StubAdServer.Screen() {
            @Override
            public void onShow() {
                listener.onADExposed();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose() {
                listener.onAdClose();
            }
        });
        if (!shown) {
            listener.onADExposureFailed();
        }
    }
}
