/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adsdkstub.StubAdServer;

public class FullScreenVideoAd extends BaiduAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    public void load() {
        request(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, listener::onAdFailed);
    }

    public void show() {
        ready = false;
        boolean shown = StubAdServer.showFullScreen(context, adPlaceId, new StubAdServer.Screen() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onComplete() {
                completed();
            }

            @Override
            public void onClose() {
                // This stub always passes a play scale of 1, where the SDK reports how much of the
                // video played.
                listener.onAdClose(1f);
            }
        });
        if (!shown) {
            listener.onAdFailed("no activity to show on");
        }
    }

    /** Part of the stand-in, no SDK member: the video played to its end. */
    void completed() {
        listener.playCompletion();
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
