/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.banner;

import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

public interface IBannerAd {
    View getAdView();

    void setInteractionListener(InteractionListener listener);

    void setCloseButtonVisible(boolean visible);

    void setWidthAndHeight(int width, int height);
}
