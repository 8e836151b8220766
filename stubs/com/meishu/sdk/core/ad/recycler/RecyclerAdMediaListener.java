/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();
}
