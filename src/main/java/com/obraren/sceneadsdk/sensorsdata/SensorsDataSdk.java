/*
 * Lazily created singleton that owns one SensorsDataRequestController built on the application
 * context. It forwards each event or profile update to that controller, passing null as the third
 * argument and only logging any error the controller reports.
 */
package com.obraren.sceneadsdk.sensorsdata;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONObject;

/**
 * 把神策事件与用户属性交给 SensorsDataRequestController 上报
 */
class SensorsDataSdk {

    private static final String TAG = StringDecryptor.decryptStringAlt("");

    private static volatile SensorsDataSdk sInstance;

    private final SensorsDataRequestController mController;

    private SensorsDataSdk() {
        mController = new SensorsDataRequestController(BaseApplicationProxy.getContext());
    }

    /**
     * Uses double-checked locking; the volatile field makes the fully built instance visible to
     * threads that skip the lock.
     */
    static SensorsDataSdk getInstance() {
        if (sInstance == null) {
            synchronized (SensorsDataSdk.class) {
                if (sInstance == null) {
                    sInstance = new SensorsDataSdk();
                }
            }
        }
        return sInstance;
    }

    void trackEvent(String eventName, JSONObject properties) {
        mController.postEncryptedEvent(eventName, properties, null, error -> LogUtils.loge(TAG, error));
    }

    void profileSet(JSONObject properties) {
        mController.postEventData(properties, null, error -> LogUtils.loge(TAG, error));
    }

    void profileSetOnce(JSONObject properties) {
        mController.postFlaggedData(properties, null, error -> LogUtils.loge(TAG, error));
    }
}
