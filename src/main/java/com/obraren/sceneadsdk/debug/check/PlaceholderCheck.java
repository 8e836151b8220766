/*
 * A check that records nothing and never fails, keeping a place in DebugChecker's list.
 */
package com.obraren.sceneadsdk.debug.check;

import android.content.Context;

/**
 * 占位的检查，不执行任何操作
 */
final class PlaceholderCheck extends BaseCheck{

    @Override
    String getTitle() {
        return null;
    }

    PlaceholderCheck(BaseCheck parent) {
        super(parent);
    }

    @Override
    public void performCheck(Context context) {

    }
}
