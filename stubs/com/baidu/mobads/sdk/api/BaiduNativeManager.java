/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adsdkstub.StubAdServer;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
        StubAdServer.track(context);
    }

    /**
     * This stub ignores the request parameters, which the SDK sends with its request, and reports
     * every failure through onNoAd.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StubAdServer.post(() -> {
            String error = StubAdServer.error(adPlaceId);
            if (error != null) {
                listener.onNoAd(3040001, error);
            } else {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId)));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
