/*
 * Stores the step widget's values in MmkvStore under keys that StringDecryptor produces when the
 * object starts, and wraps the step-counter library. Weather JSON is kept raw and parsed into
 * GeneralWeatherBean only on read, and its save time is recorded with it. Step counts arrive
 * through the startStepCounting callback; callers save them with setStepCount and turn them into a
 * distance with calculateDistance.
 */
package com.zensaza.toolwidgets.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.zensaza.toolwidgets.data.GeneralWeatherBean
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.MmkvStore
import com.youbale.stepcounter.StepCounterHelper
import com.youbale.stepcounter.bean.StepEvent

object WidgetDataStore {
    /**
     * Each key is computed once, when the object is first used; a getter and its setter must use
     * the same field, or reads will miss earlier writes.
     */
    private val STORED_TEXT = StringDecryptor.decryptStringAlt("")
    private val STEP_COUNT = StringDecryptor.decryptStringAlt("")
    private val WEATHER_JSON = StringDecryptor.decryptStringAlt("")
    private val WEATHER_FETCH_TIME = StringDecryptor.decryptStringAlt("")
    private val ACTIVITY_TIME = StringDecryptor.decryptStringAlt("")
    private val ACTIVITY_TYPE = StringDecryptor.decryptStringAlt("")
    private val STEP_SYNC_TIME = StringDecryptor.decryptStringAlt("")

    @JvmStatic
    fun getStoredText(): String = MmkvStore.getString(STORED_TEXT)

    @JvmStatic
    fun setStoredText(value: String) {
        MmkvStore.putString(STORED_TEXT, value)
    }

    fun getStepCount(): Int = MmkvStore.getInt(STEP_COUNT)

    @JvmStatic
    fun setStepCount(value: Int) {
        MmkvStore.putInteger(STEP_COUNT, value)
    }

    @JvmStatic
    fun resetStepCount() {
    }

    @JvmStatic
    fun saveWeatherJson(json: String?) {
        MmkvStore.putString(WEATHER_JSON, json)
        // Stamping the time here ties getWeatherFetchTime to the last JSON saved, and a null JSON
        // also gets a stamp.
        saveWeatherFetchTime(System.currentTimeMillis())
    }

    private fun saveWeatherFetchTime(time: Long) {
        MmkvStore.putLong(WEATHER_FETCH_TIME, time)
    }

    fun getWeatherFetchTime(): Long = MmkvStore.getLong(WEATHER_FETCH_TIME, 0L)

    @JvmStatic
    fun getWeatherBean(): GeneralWeatherBean? {
        val json = MmkvStore.getString(WEATHER_JSON)
        // Null or empty stored JSON and any parse exception below both return null, so callers
        // treat unreadable data the same as no data.
        if (StringUtils.isEmpty(json)) return null
        return try {
            JSON.parseObject(json, GeneralWeatherBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun resetWeatherJson() {
    }

    @JvmStatic
    fun resetActivityTime() {
    }

    @JvmStatic
    fun getActivityTime(): Long = MmkvStore.getLong(ACTIVITY_TIME, 0)

    @JvmStatic
    fun setActivityTime(value: Long) {
        MmkvStore.putLong(ACTIVITY_TIME, value)
    }

    @JvmStatic
    fun getActivityType(): Int = MmkvStore.getInt(ACTIVITY_TYPE, 0)

    @JvmStatic
    fun setActivityType(value: Int) {
        MmkvStore.putInteger(ACTIVITY_TYPE, value)
    }

    @JvmStatic
    fun getStepSyncTime(): Long = MmkvStore.getLong(STEP_SYNC_TIME, 0L)

    @JvmStatic
    fun setStepSyncTime(value: Long) {
        MmkvStore.putLong(STEP_SYNC_TIME, value)
    }

    @JvmStatic
    fun resetStepSyncTime() {
    }

    fun calculateDistance(stepCount: Int): Double {
        // Linear factor per step: 10000 steps gives 7.0 and 1234 gives 0.8638; rounding is left to
        // the caller.
        return stepCount * 0.0007
    }

    fun startStepCounting(context: Context?, callback: (Int) -> Unit) {
        // With a null context no listener is registered, so the callback never fires.
        if (context == null) return
        StepCounterHelper.startStepCount(context, object : StepCounterHelper.OnStepCounterListener {
            override fun onInit(isSupportStep: Boolean) {

            }

            // Null events are dropped; otherwise the event's todayStepNum goes to the callback
            // unchanged.
            override fun onStepChange(stepEvent: StepEvent?) {
                if (stepEvent == null) return
                callback.invoke(stepEvent.todayStepNum)
            }
        })
    }
}
