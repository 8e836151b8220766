/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

import adsdkstub.StubAdServer;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private final int price;
    private boolean impressionRecorded;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
        this.price = StubAdServer.price(adPlaceId);
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getTitle() {
        return "ad: " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "ad: " + adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return "ad: " + adPlaceId;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getECPMLevel() {
        return price == StubAdServer.NO_PRICE ? "" : String.valueOf(price);
    }

    /**
     * Bid results and impressions go nowhere in this stub; the real SDK reports them to its ad
     * server.
     */
    @Override
    public void biddingSuccess(String ecpm) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        // Clicks only reach the listener here; the real SDK also opens the landing page or
        // download.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (container != null) {
            StubAdServer.whenAttached(container, listener::onADExposed);
        }
    }

    @Override
    public void recordImpression(View view) {
        impressionRecorded = true;
    }
}
