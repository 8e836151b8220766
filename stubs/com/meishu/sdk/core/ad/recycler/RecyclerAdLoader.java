/*
 * Stand-in for the Meishu ("bingomobi") ad SDK, com.meishu.sdk (no public artifact): only the
 * members that the app's Meishu loaders call. No network: loads answer on the main looper.
 */
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.StubAdLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdLoader extends StubAdLoader {

    private final RecyclerAdListener listener;
    private final int adCount;

    public RecyclerAdLoader(Context context, String posId, int adCount, RecyclerAdListener listener) {
        super(posId);
        this.adCount = adCount;
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    @Override
    protected void onLoaded() {
        List<RecyclerAdData> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, adCount); i++) {
            ads.add(new RecyclerAdData("Meishu " + posId, "Feed ad " + (i + 1) + " of " + posId, listener));
        }
        listener.onAdLoaded(ads);
        listener.onAdReady(ads);
    }

    @Override
    protected void onPlatformError(AdPlatformError error) {
        listener.onAdPlatformError(error);
    }

    @Override
    protected void onLoadError() {
        listener.onAdError();
    }
}
