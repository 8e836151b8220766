package com.quavafen.stepaward.module.dialog.guide.start;

import unnamed.UnitCallback;

public final class GuideRewardCloseCallback implements UnitCallback {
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
