/*
 * Passes the IntCallback argument, cast to Integer, to GuideRewardStartDialog.onCoinReward and
 * returns null. An argument of any other type throws ClassCastException.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.IntCallback;

public final class GuideRewardCoinCallback implements IntCallback {
    public final GuideRewardStartDialog dialog;

    public GuideRewardCoinCallback(final GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(final Object value) {
        dialog.onCoinReward((Integer) value);
        return null;
    }
}
