/*
 * Posted to the UI thread by PrejudgeNatureCheckCallback, run() passes the checked
 * PrejudgeNatureBean and the custom check's boolean to onPrejudgeResult, which ends the prejudge
 * path.
 */
package com.obraren.sceneadsdk.deviceActivate;

class PrejudgeCallbackRunnable implements Runnable {
    final PrejudgeNatureCheckCallback callback;
    final boolean isLegalResult;

    PrejudgeCallbackRunnable(PrejudgeNatureCheckCallback callback, boolean isLegalResult) {
        this.callback = callback;
        this.isLegalResult = isLegalResult;
    }

    public void run() {
        callback.responseListener.manager.onPrejudgeResult(callback.bean, isLegalResult);
    }
}
