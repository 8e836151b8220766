/*
 * Receives the custom attribution controller's verdict for a prejudge bean and writes it to the
 * bean's isLogicNature field. It then posts a PrejudgeCallbackRunnable so that onPrejudgeResult
 * runs on the UI thread with the verdict as override.
 */
package com.obraren.sceneadsdk.deviceActivate;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import unnamed.PrejudgeNatureChecker;

class PrejudgeNatureCheckCallback implements PrejudgeNatureChecker.PrejudgeResultCallback {
    final PrejudgeResponseListener responseListener;
    final PrejudgeNatureBean bean;

    PrejudgeNatureCheckCallback(PrejudgeResponseListener responseListener, PrejudgeNatureBean bean) {
        this.responseListener = responseListener;
        this.bean = bean;
    }

    public void onResult(boolean isLegalResult) {
        bean.isLogicNature = isLegalResult;
        ThreadUtils.runInUIThread(new PrejudgeCallbackRunnable(this, isLegalResult));
    }
}
