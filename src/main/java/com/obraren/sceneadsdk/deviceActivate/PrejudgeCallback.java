package com.obraren.sceneadsdk.deviceActivate;

/**
 * 自然量预判回调
 */
public interface PrejudgeCallback {
    void onResult(PrejudgeNatureBean prejudgeBean);
}
