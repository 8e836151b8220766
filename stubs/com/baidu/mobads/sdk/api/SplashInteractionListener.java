/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onAdFailed(String errMsg);

    void onLpClosed();
}
