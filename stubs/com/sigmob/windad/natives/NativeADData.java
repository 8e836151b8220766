/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.natives;

import android.view.View;

import java.util.Collections;
import java.util.List;

import adstub.StubAdView;

/** One loaded native ad: its texts, and the binding of the app's views to it. */
public class NativeADData {

    private final String title;
    private final String desc;
    private NativeADEventListener listener;

    public NativeADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public String getCTAText() {
        return "Open";
    }

    /** Clicks on the click views are ad clicks; binding puts the ad on screen (its exposure). */
    public void bindViewForInteraction(View adView, List<View> clickViews, NativeADEventListener listener) {
        this.listener = listener;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onADClicked();
                }
            });
        }
        StubAdView.runOnMain(() -> {
            if (this.listener != null) {
                this.listener.onADExposed();
            }
        });
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void destroy() {
        listener = null;
    }
}
