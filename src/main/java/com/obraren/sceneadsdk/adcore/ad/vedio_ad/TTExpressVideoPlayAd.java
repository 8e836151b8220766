/*
 * Adapts a TTNativeExpressAd to VideoPlayAd so that its video events reach a VideoAdPlayListener.
 * getAdContainer supplies the express ad view. setAdPlayListener passes the listener to the
 * superclass and then registers an ExpressVideoAdListener on t. Each of that listener's eight
 * callbacks forwards one-to-one, with unchanged arguments, to the listener given.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TTExpressVideoPlayAd extends VideoPlayAd<TTNativeExpressAd> {

    public TTExpressVideoPlayAd(TTNativeExpressAd t) {
        super(t);
    }

    @Override
    public View getAdContainer() {
        return t.getExpressAdView();
    }

    @Override
    public void setAdPlayListener(VideoAdPlayListener adPlayListener) {
        // Keeps the superclass behaviour. The forwarder below captures this parameter directly
        // rather than reading any stored field.
        super.setAdPlayListener(adPlayListener);
        // Each call builds a new forwarder bound to the listener passed in that call and hands it
        // to t.
        t.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onClickRetry() {
                // Because every callback checks for null, setAdPlayListener(null) registers a
                // forwarder that drops events instead of throwing.
                if (adPlayListener != null) {
                    adPlayListener.onClickRetry();
                }
            }

            @Override
            public void onProgressUpdate(long currentPosition, long totalDuration) {
                if (adPlayListener != null) {
                    adPlayListener.onProgressUpdate(currentPosition, totalDuration);
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(int errCode, int extra) {
                if (adPlayListener != null) {
                    adPlayListener.onVideoError(errCode, extra);
                }
            }

            @Override
            public void onVideoLoad() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoLoad();
                }
            }
        });
    }
}
