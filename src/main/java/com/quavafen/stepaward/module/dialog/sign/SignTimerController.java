/*
 * Lazily created process-wide singleton holding one flag for whether the sign tab is visible.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/**
 * Follows whether the sign-in (welfare) tab is the one on screen.
 */
public class SignTimerController {

    private static volatile SignTimerController instance;

    private boolean signTabVisible;

    private SignTimerController() {
    }

    /**
     * Double-checked locking: the volatile read lets the unlocked check see a fully built
     * instance, and the locked recheck stops two threads from both creating one.
     */
    public static SignTimerController getInstance(Context context) {
        if (instance == null) {
            synchronized (SignTimerController.class) {
                if (instance == null) {
                    instance = new SignTimerController();
                }
            }
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        this.signTabVisible = visible;
    }
}
