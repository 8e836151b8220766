/*
 * Full-screen page that takes the pending ad and listener from the VideoPlayAdManager singleton
 * once, in onCreate, and shows the ad's view. It reports showed, finish and show-failed events to
 * that listener. onDestroy sends the close event, and the listener field makes sure it is sent at
 * most once.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 视频播放广告页：全屏展示 {@link VideoPlayAdManager} 交来的广告，把播放事件转给广告监听器
 */
public class VideoPlayAdActivity extends Activity {

    private IAdListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pair is taken here, so the activity owns this ad and listener from now on.
        Pair<VideoPlayAd<?>, IAdListener> pending = VideoPlayAdManager.getInstance().consumePending();
        VideoPlayAd<?> ad = pending.first;
        adListener = pending.second;
        // A null ad and an ad with no view both lead to the failure path.
        View adView = ad != null ? ad.getAdContainer() : null;
        if (adView == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            // Cleared before finish() so that onDestroy does not also report a close for an ad
            // that never showed.
            adListener = null;
            finish();
            return;
        }
        // An Android view can have only one parent, and addView throws IllegalStateException
        // otherwise. The view is therefore detached from any earlier container first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Only completion and error are overridden. Every other playback event goes to
        // EmptyVideoAdPlayListener's methods.
        ad.setAdPlayListener(new EmptyVideoAdPlayListener() {
            @Override
            public void onVideoAdComplete() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoError(int errCode, int extra) {
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                // Here adListener is not cleared, so the listener gets onAdShowFailed and then,
                // from onDestroy, onAdClosed.
                finish();
            }
        });
        // Reported only after the view is in place and the play listener is set.
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null after the call so that the close is delivered only once.
        if (adListener != null) {
            adListener.onAdClosed();
            adListener = null;
        }
    }
}
