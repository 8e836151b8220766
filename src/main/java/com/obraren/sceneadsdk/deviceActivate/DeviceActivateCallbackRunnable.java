/*
 * Posted to the UI thread by DeviceActivateNatureCheckCallback, run() hands the checked
 * DeviceActivateBean and the custom check's boolean to onDeviceActivateResult, which ends the
 * device path.
 */
package com.obraren.sceneadsdk.deviceActivate;

class DeviceActivateCallbackRunnable implements Runnable {
    final DeviceActivateNatureCheckCallback callback;
    final boolean isLegalResult;

    DeviceActivateCallbackRunnable(DeviceActivateNatureCheckCallback callback, boolean isLegalResult) {
        this.callback = callback;
        this.isLegalResult = isLegalResult;
    }

    public void run() {
        callback.responseListener.manager.onDeviceActivateResult(callback.bean, isLegalResult);
    }
}
