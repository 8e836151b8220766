/* Stand-in for the GDT (Tencent YLH) ad SDK, com.qq.e: no public artifact. See adsdkstub.StubAdServer. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);

    void onVideoStop();

    void onVideoClicked();

    void onVideoLoaded(int duration);
}
