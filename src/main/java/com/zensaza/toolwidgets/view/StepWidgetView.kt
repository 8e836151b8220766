/*
 * Builds the step widget's RemoteViews and pushes them to every StepWidgets instance through
 * AppWidgetManager. The views hold the date, the stored location text, two days of cached weather,
 * a rotating banner, the step count and the distance. refresh drives the work: it checks that a
 * StepWidgets widget is installed, fills the views with updateViews, publishes them, then starts a
 * step listener that rewrites the step text and republishes on each step event. When the cached
 * weather is missing or not judged current, updateViews asks StepWidgetManager to refresh the
 * weather widgets instead. The banner choice and its switch time are kept in WidgetDataStore, so
 * they last across instances.
 */
package com.zensaza.toolwidgets.view

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.quavafen.stepaward.base.utils.CommonApp
import com.quavafen.stepaward.base.utils.DateUtils2
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.utils.StepWidgetManager
import com.zensaza.toolwidgets.utils.WeatherIconMapper
import com.zensaza.toolwidgets.utils.WidgetDataStore
import com.zensaza.toolwidgets.widgets.StepWidgets
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class StepWidgetView(val context: Context?, packageName: String?, layoutId: Int) :
    RemoteViews(packageName, layoutId) {


    private var loading = AtomicBoolean(true)
    private var needRefresh = true
    /**
     * Minimum gap between banner switches: 300000 ms is 5 minutes.
     */
    private var refreshIntervalMs = 300000L


    private fun updateViews() {

        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + needRefresh)
        if (!loading.get()) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
        }
        // needRefresh is cleared once filling starts and is set back to true on both branches
        // below. It stays false only when the method returns early because a forecast is missing.
        if (!needRefresh) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            return
        }


        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))

        //显示日期
        val sdf = SimpleDateFormat(StringDecryptor.decryptStringAlt(""))
        val date = Date(System.currentTimeMillis())
        this.setTextViewText(R.id.tv_date, sdf.format(date))
        // Shows whatever text was last saved with WidgetDataStore.setStoredText.
        this.setTextViewText(R.id.tv_location, WidgetDataStore.getStoredText())

        needRefresh = false


        // 请求天气 内部判断不请求天气
        val weatherFetchTime = WidgetDataStore.getWeatherFetchTime()
        // The cache is used only when a bean parses and DateUtils2 judges its save time to match
        // now; otherwise the else branch asks for a weather refresh.
        val isSameDay = DateUtils2.isSameFormattedTime(weatherFetchTime, System.currentTimeMillis())
        val weatherBean = WidgetDataStore.getWeatherBean()

        if (weatherBean != null && isSameDay) {

            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            // Forecast entries at positions 1 and 2 are shown as today and tomorrow. A null list
            // ends the method here, with no weather, banner or step views set.
            val todayWeather = weatherBean.forecast15DayWeathers?.get(1) ?: return
            val tomorrowWeather = weatherBean.forecast15DayWeathers?.get(2) ?: return

            setImageViewResource(
                R.id.iv_today_weather,
                WeatherIconMapper.getWeatherIcon(todayWeather.skyconValue)
            ) //传入icon
            this.setTextViewText(
                R.id.tv_today_weather,
                "${todayWeather.temperature.avg}"
            ) //传入temperature
            this.setTextViewText(
                R.id.tv_today_weather_desc,
                todayWeather.skyconDesc.toString()
            ) //传入skyconDesc

            setImageViewResource(
                R.id.iv_tomorrow_weather,
                WeatherIconMapper.getWeatherIcon(tomorrowWeather.skyconValue)
            ) //传入icon
            this.setTextViewText(
                R.id.tv_tomorrow_weather,
                "${tomorrowWeather.temperature.avg}"
            ) //传入temperature
            this.setTextViewText(
                R.id.tv_tomorrow_weather_desc,
                tomorrowWeather.skyconDesc.toString()
            ) //传入skyconDesc

            // 点击跳转
            val activityIntent = Intent(context, StepWidgets::class.java)
            activityIntent.setAction(StringDecryptor.decryptStringAlt(""))
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Tapping the root layout fires activityIntent, aimed at StepWidgets and wrapped by
            // BaseAppWidgetProvider.broadcastIntent.
            this.setOnClickPendingIntent(
                R.id.ll_root,
                BaseAppWidgetProvider.broadcastIntent(
                    context,
                    1002,
                    activityIntent,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            )

            // 活动时间判断刷新
            if (WidgetDataStore.getActivityTime() == 0L || System.currentTimeMillis() - WidgetDataStore.getActivityTime() >= refreshIntervalMs) {
                WidgetDataStore.setActivityTime(System.currentTimeMillis())
                // 活动类型还原 或 取反
                WidgetDataStore.setActivityType(
                    if (WidgetDataStore.getActivityType() == TYPE_DEFAULT) TYPE_ACTIVITY else TYPE_DEFAULT
                )
            }
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + WidgetDataStore.getActivityType())
            // 活动类型判断
            if (WidgetDataStore.getActivityType() == TYPE_DEFAULT) {
                setImageViewResource(R.id.iv_activity, R.drawable.banner_activity)
            } else {
                setImageViewResource(R.id.iv_activity, R.drawable.banner_redpacket)
            }

            // 获取
            updateStepText()

            needRefresh = true
        } else {
            //更新
            StepWidgetManager.refreshWeatherWidgets(CommonApp.getInstance().getAppContext())
            needRefresh = true
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
        }


    }


    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_ACTIVITY = 1
    }

    private fun startStepListener() {
        // No step listener starts unless a StepWidgets widget is installed.
        if (!NewsWidgetManager.hasWidgetInstalled(context, StepWidgets::class.java)) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            return
        }
        WidgetDataStore.startStepCounting(context) { stepCount ->
            WidgetDataStore.setStepCount(stepCount) // 更新步数数据
            updateStepText() // 更新UI显示
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + stepCount)
            context?.let { ctx ->
                val appWidgetManager = AppWidgetManager.getInstance(ctx)
                val componentName = ComponentName(ctx, StepWidgets::class.java)
                // Pushes this whole RemoteViews, with the new step text, to every StepWidgets
                // instance. Nothing is pushed when context is null.
                appWidgetManager.updateAppWidget(componentName, this@StepWidgetView)
            }
        }
    }

    private fun updateStepText() {
        val stepCount = WidgetDataStore.getStepCount()
        this.setTextViewText(R.id.tv_step, "$stepCount")
        // 默认保留两位
        var mData = BigDecimal(WidgetDataStore.calculateDistance(stepCount).toString()).setScale(2, 4)
        this.setTextViewText(R.id.tv_distance, "$mData" + StringDecryptor.decryptStringAlt(""))
    }

    fun refresh() {
        if (!NewsWidgetManager.hasWidgetInstalled(this.context, StepWidgets::class.java)) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            return
        }
        // updateViews runs before publishing, so the widget gets the filled views; the listener
        // then keeps the step fields current between refreshes.
        updateViews()
        context?.let { ctx ->
            val appWidgetManager = AppWidgetManager.getInstance(ctx)
            val componentName = ComponentName(ctx, StepWidgets::class.java)
            appWidgetManager.updateAppWidget(componentName, this)
        }
        this.startStepListener()
    }

}
