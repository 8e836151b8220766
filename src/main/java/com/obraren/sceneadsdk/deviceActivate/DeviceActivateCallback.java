/*
 * Callback interface that hands a device activation result bean to its caller.
 */
package com.obraren.sceneadsdk.deviceActivate;

/**
 * 设备激活结果回调
 */
public interface DeviceActivateCallback {
    void onResult(DeviceActivateBean activateBean);
}
