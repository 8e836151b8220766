/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

/** A reward video won in a server-side bid: loaded with the bid's token. */
public class WindBiddingRewardedAd extends WindRewardedVideoAd {

    public WindBiddingRewardedAd(Activity activity, WindRewardAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        startLoad(true, token);
    }
}
