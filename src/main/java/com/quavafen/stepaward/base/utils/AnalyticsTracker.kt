/*
 * Sends analytics events to the SensorsData SDK and logs each one before it is sent. It also holds
 * a login id that is set through updateLoginId and read back through currentLoginId.
 * trackEventPairs turns a flat run of alternating keys and values into a JSONObject and hands it
 * to trackEvent. trackEvent picks the SDK's track overload by whether an object is present.
 * TrackKeys and TrackParams hold key strings for callers.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecryptor.decryptStringAlt
import com.obraren.tool.utils.LogUtils2
import org.json.JSONObject

object AnalyticsTracker {

    @JvmField
    val logTag = decryptStringAlt("")

    /**
     * Changed only through updateLoginId.
     */
    private var loginId: String = decryptStringAlt("")

    @JvmStatic
    fun updateLoginId(id: String) {
        loginId = id
    }

    @JvmStatic
    fun currentLoginId(): String? {
        return loginId
    }

    @JvmStatic
    fun trackEvent(eventName: String, jsonObject: JSONObject?) {
        // The log comes before the null check, so a null object is still logged, with the text
        // "null" appended.
        LogUtils2.errorWithTag(decryptStringAlt(""), eventName + decryptStringAlt("") + jsonObject?.toString())
        if (jsonObject == null) {
            SensorsDataAPI.sharedInstance().track(eventName)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
        }
    }

    @JvmStatic
    fun trackEventPairs(eventName: String, vararg keyValues: String) {
        val list = keyValues.toMutableList()
        // 参数个数为奇数时补一个空值，保证键值成对
        if (list.size % 2 != 0) {
            // For example, ("a", "1", "b") becomes {"a":"1","b":""}.
            list.add("")
        }
        // Any exception while building the object or tracking is swallowed, so the event is
        // dropped without notice.
        try {
            val jsonObject = JSONObject()
            // Steps by two so that list[i] is a key and list[i + 1] its value, and a repeated key
            // keeps its last value because put replaces it.
            for (i in 0 until list.size step 2) {
                jsonObject.put(list[i], list[i + 1])
            }
            trackEvent(eventName, jsonObject)
        } catch (ignore: Exception) {
        }
    }

    interface TrackKeys {

        companion object {
            @JvmField
            val eventKeyA = decryptStringAlt("")
            @JvmField
            val eventKeyB = decryptStringAlt("")
            @JvmField
            val eventKeyC = decryptStringAlt("")

            @JvmField
            val eventKeyD = decryptStringAlt("")
            @JvmField
            val eventKeyE = decryptStringAlt("")
            @JvmField
            val eventKeyF = decryptStringAlt("")
        }
    }

    interface TrackParams {

        companion object {
            @JvmField
            val paramA = decryptStringAlt("")
            @JvmField
            val paramB = decryptStringAlt("")
            @JvmField
            val paramC = decryptStringAlt("")
        }
    }
}
