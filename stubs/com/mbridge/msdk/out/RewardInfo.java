/*
 * Stand-in for the Mintegral (MBridge) ad SDK, com.mbridge.msdk (no public artifact): only the
 * members that the app's Mintegral loaders call. No network: loads answer on the main looper.
 */
package com.mbridge.msdk.out;

public class RewardInfo {

    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    /** Whether the user watched the video to its end. */
    public boolean isCompleteView() {
        return completeView;
    }

    /** 1 when the reward alert was shown and the user went on, 0 otherwise. */
    public int getRewardAlertStatus() {
        return 0;
    }
}
