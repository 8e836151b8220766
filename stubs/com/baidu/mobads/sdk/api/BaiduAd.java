/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adsdkstub.StubAdServer;

/** What the Baidu full-screen ads share: the position, its answer and the bidding notices. */
abstract class BaiduAd {
    final Context context;
    final String adPlaceId;
    int price = StubAdServer.NO_PRICE;
    boolean ready;

    BaiduAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        StubAdServer.track(context);
    }

    /** Asks the ad server; runs onFill or onError(message) on the main looper. */
    void request(Runnable onFill, java.util.function.Consumer<String> onError) {
        StubAdServer.post(() -> {
            String error = StubAdServer.error(adPlaceId);
            if (error != null) {
                onError.accept(error);
            } else {
                price = StubAdServer.price(adPlaceId);
                ready = true;
                onFill.run();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return price == StubAdServer.NO_PRICE ? "" : String.valueOf(price);
    }

    public void biddingSuccess(String ecpm) {
        StubAdServer.bidNotice(adPlaceId, "win " + ecpm);
    }

    public void biddingFail(String reason) {
        StubAdServer.bidNotice(adPlaceId, "loss " + reason);
    }
}
