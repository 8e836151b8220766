/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstub.StubAdView;

/**
 * One feed ad: its texts, and the binding of the app's views to it. Pattern types: 1 image,
 * 2 video. Interaction types: 1 download an app, 2 open a page.
 */
public class RecyclerAdData {

    private final String title;
    private final String content;
    private final RecyclerAdListener listener;

    RecyclerAdData(String title, String content, RecyclerAdListener listener) {
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String[] getImgUrls() {
        return new String[]{""};
    }

    public String getIconUrl() {
        return "";
    }

    public String getFrom() {
        return "Meishu";
    }

    public int getAdPatternType() {
        return 1;
    }

    public int getInteractionType() {
        return 2;
    }

    /** Clicks on the click views are ad clicks; binding puts the ad on screen (its exposure). */
    public void bindAdToView(Activity activity, ViewGroup adContainer, List<View> clickViews, RecylcerAdInteractionListener interactionListener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> interactionListener.onAdClicked());
        }
        StubAdView.runOnMain(listener::onAdExposure);
    }

    public void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener mediaListener) {
        StubAdView.runOnMain(mediaListener::onVideoLoaded);
    }

    public void destroy() {
    }
}
