/*
 * Receives the custom attribution controller's verdict for a device-path bean and stores it in the
 * bean's isLogicNature field. It then posts a DeviceActivateCallbackRunnable so that
 * onDeviceActivateResult runs on the UI thread with that verdict as the nature override.
 */
package com.obraren.sceneadsdk.deviceActivate;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import unnamed.PrejudgeNatureChecker;

class DeviceActivateNatureCheckCallback implements PrejudgeNatureChecker.PrejudgeResultCallback {
    final DeviceActivateResponseListener responseListener;
    final DeviceActivateBean bean;

    DeviceActivateNatureCheckCallback(DeviceActivateResponseListener responseListener, DeviceActivateBean bean) {
        this.responseListener = responseListener;
        this.bean = bean;
    }

    public void onResult(boolean isLegalResult) {
        bean.isLogicNature = isLegalResult;
        ThreadUtils.runInUIThread(new DeviceActivateCallbackRunnable(this, isLegalResult));
    }
}
