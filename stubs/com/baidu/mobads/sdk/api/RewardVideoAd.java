/* Stand-in for the Baidu Mobads ad SDK, com.baidu.mobads.sdk.api: no public artifact. See adsdkstub.StubAdServer. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Shows like the full-screen video (of which the stand-in makes it a kind) and earns its reward at the end. */
public class RewardVideoAd extends FullScreenVideoAd {
    private final RewardVideoAdListener rewardListener;
    private int downloadAppConfirmPolicy;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener, useSurfaceView);
        this.rewardListener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        downloadAppConfirmPolicy = policy;
    }

    @Override
    void completed() {
        super.completed();
        rewardListener.onRewardVerify(true);
    }

    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean rewardVerify);
    }
}
