/*
 * Turns a no-argument ValueProvider call into GuideRewardStartDialog.onClose and returns null, so
 * the dialog's close handler can be passed wherever a ValueProvider is expected.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.ValueProvider;

public final class GuideRewardCloseCallback implements ValueProvider {
    public final GuideRewardStartDialog dialog;

    public GuideRewardCloseCallback(final GuideRewardStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        dialog.onClose();
        return null;
    }
}
