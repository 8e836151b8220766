/*
 * Keeps new-user guide state in static fields shared by the whole process: a getter reads the
 * progress count and a setter writes the finish flag.
 */
package com.quavafen.stepaward.module.dialog.guide;

/**
 * The state of the new-user guide reward.
 */
public class GuideRewardUtils {

    private static int sProgressCount;
    private static boolean sIsFinishGuide;

    public static int getsProgressCount() {
        return sProgressCount;
    }

    public static void setIsFinishGuide(boolean isFinishGuide) {
        sIsFinishGuide = isFinishGuide;
    }
}
