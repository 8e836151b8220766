/*
 * Turns a no-argument ValueProvider call into GuideRewardStartDialog.onRetry and returns null, so
 * the retry action can be handed over as a ValueProvider.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.ValueProvider;

public final class GuideRewardRetryCallback implements ValueProvider {
    public final GuideRewardStartDialog dialog;

    public GuideRewardRetryCallback(final GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.onRetry();
        return null;
    }
}
