/*
 * Collects key/value parameters for one named statistics event and sends them through the SDK's
 * statistics manager. Callers add parameters with chained put calls, and report adds two fixed
 * fields before sending.
 */
package com.obraren.sceneadsdk.bussiness;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

class StatisticsEvent {
    private final String eventName;
    private final JSONObject params;

    StatisticsEvent(String eventName) {
        this.eventName = eventName;
        this.params = new JSONObject();
    }

    void report() {
        // The fixed fields are written after the caller's parameters, so they overwrite any caller
        // value under the same keys.
        put(StringDecryptor.decryptStringAlt(""), 201);
        put(StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt(""));

        Application application = SceneAdSdk.getApplication();
        // If there is no application, the event is dropped without notice.
        if (application != null) {
            StatisticsManager.getIns(application).doStatistics(eventName, params);
        }
    }

    /**
     * Returns this for chaining. A value that JSONObject rejects, such as NaN, is logged and
     * skipped.
     */
    StatisticsEvent put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            LogUtils.loge(null, e);
        }
        return this;
    }
}
