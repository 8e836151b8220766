/*
 * Stand-in for the Sigmob ad SDK (WindAd), com.sigmob.windad (no public artifact): only the
 * members that the app's Sigmob loaders call. No network: loads answer on the main looper.
 */
package com.sigmob.windad.bidding;

import android.app.Activity;

import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

/** An interstitial won in a server-side bid: loaded with the bid's token. */
public class WindBiddingInterstitialAd extends WindInterstitialAd {

    public WindBiddingInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        super(activity, request);
    }

    public void loadAd(String token) {
        startLoad(true, token);
    }
}
