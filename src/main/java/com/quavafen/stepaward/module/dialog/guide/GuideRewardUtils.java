package com.quavafen.stepaward.module.dialog.guide;

/**
 * The state of the new-user guide reward.
 */
public class GuideRewardUtils {

    private static int sProgressCount;

    public static int getsProgressCount() {
        return sProgressCount;
    }
}
