/*
 * Runs the step widget's refresh cycle and pin requests. refreshWeatherWidgets is throttled by the
 * sync time kept in WidgetDataStore. When a refresh is due, it records the time, asks
 * StepWidgetViewModel for data and, on success, broadcasts ACTION_UPDATE to StepWidgets and starts
 * a repeating timer. Each timer tick sends the same broadcast again. The initialized flag lets the
 * timer start only once per process. requestPinWidget asks the launcher to pin a widget and passes
 * a callback intent that carries the same ACTION_UPDATE action plus the source under EXTRA_SOURCE.
 */
package com.zensaza.toolwidgets.utils

import android.app.Application
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.vm.StepWidgetViewModel
import com.zensaza.toolwidgets.widgets.StepWidgets
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.tool.utils.LogUtils2
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import unnamed.NewsCacheStore
import unnamed.RandomUtils

object StepWidgetManager{

    /**
     * 15 * 60 * 1000 = 900000 milliseconds, stored as an Int.
     */
    const val REFRESH_INTERVAL_MS = 15 * 60 * 1000 // 15分钟

    /**
     * This action is used both for refresh broadcasts and for the pin success callback, so
     * StepWidgets handles the same action in both cases.
     */
    @JvmField
    val ACTION_UPDATE = StringDecryptor.decryptStringAlt("")

    @JvmField
    val EXTRA_SOURCE = StringDecryptor.decryptStringAlt("")

    /**
     * 数据刷新
     */
    @JvmStatic
    fun refreshWeatherWidgets(application: Application) {

        AnalyticsTracker.trackEventPairs(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )

        LogUtils2.debugWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
        val now = System.currentTimeMillis()
        val weatherDataStore = WidgetDataStore
        // For example, a last sync 10 minutes ago gives 600000 < 900000, so the method returns;
        // after 16 minutes, 960000 lets it continue.
        if (now - weatherDataStore.getStepSyncTime() < REFRESH_INTERVAL_MS) {
            LogUtils2.debugWithTag(
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("")
            )
            return
        }

        LogUtils2.debugWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
        // The time is stored before the fetch, so calls within the next 15 minutes return early
        // even if the fetch later fails.
        weatherDataStore.setStepSyncTime(System.currentTimeMillis())
        val viewModel = StepWidgetViewModel(application)
        // On failure nothing else happens: no broadcast is sent and no timer is started.
        viewModel.getWeatherData() { success: Boolean ->
            LogUtils2.debugWithTag(
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + success
            )
            if (success) {
                // Update finished, send broadcast
                sendUpdateBroadcast(application)
                // After the first success, later calls return immediately because of the
                // initialized guard.
                startRefreshTimer(application)
            }
        }
    }


    /**
     * 步数小组件
     */
    @JvmStatic
    fun pinStepWidget(application: Application, source: String) {
        requestPinWidget(application, StepWidgets::class.java,source)
    }

    /**
     * This flag lives only in memory and is only ever set to true, so one timer runs per process.
     */
    private var initialized = false

    private fun startRefreshTimer(application: Application) {
        if (initialized) {
            return
        }

        // The flag is set before the subscription; if subscribe throws, the timer is not attempted
        // again in this process.
        initialized = true

        // 设置定时刷新时间间隔
        val refreshInterval = RandomUtils.nextInt(
            RandomUtils.nextRange(5, 15),
            Random.Default
        ) * 60 * 1000L

        // The same value is both the first delay and the period, in milliseconds; a RandomUtils
        // result of 10 gives 10 * 60 * 1000 = 600000. Ticks are delivered on the main thread.
        try {
            Observable.interval(
                refreshInterval,
                refreshInterval, TimeUnit.MILLISECONDS
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IntervalObserver(application))
        } catch (e: Exception) {
            LogUtils2.error(e.toString())
        }
    }

    /**
     * 确定是否有实例添加到桌面
     *
     * @param context 上下文
     * @param providerClass 目标类
     * @return 如果设备存在任意一个实例，则返回true
     */
    fun hasWidgetInstances(context: Context?, providerClass: Class<*>): Boolean {
        // A null context reports no instances.
        if (null == context) return false
        var hasInstances = false
        // Below Android O the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val appWidgetProviderName = ComponentName(context, providerClass)
            // Instances are counted only when the manager exists and supports pinning.
            if (null != appWidgetManager && appWidgetManager.isRequestPinAppWidgetSupported) {
                val appWidgetIds = appWidgetManager.getAppWidgetIds(appWidgetProviderName)
                if (null != appWidgetIds && appWidgetIds.size > 0) {
                    hasInstances = true
                }
            }
        }
        return hasInstances
    }

    /**
     * 是否开启新闻资讯组件
     *
     * @return true 开启 false 没有开启
     */
    @JvmStatic
    fun isWidgetEnabled(): Boolean {
        // Reads the flag that NewsAppWidget sets to true in its enable branch and to false in
        // onDisabled.
        return NewsCacheStore.isEnabled()
    }


    /**
     * 发送更新小组件的广播
     *
     * @param ctx 上下文
     */
    @JvmStatic
    fun sendUpdateBroadcast(ctx: Context?) {
        // No broadcast is sent when NewsWidgetManager reports no StepWidgets installed.
        if (!NewsWidgetManager.hasWidgetInstalled(ctx, StepWidgets::class.java)) {
            LogUtils2.debugWithTag(
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("")
            )
            return
        }

        LogUtils2.debugWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
        if (ctx != null) {
            // The explicit component means only the StepWidgets receiver gets this broadcast.
            val intent = Intent(ctx, StepWidgets::class.java)
            intent.action = ACTION_UPDATE
            ctx.sendBroadcast(intent)
        }
    }

    private fun requestPinWidget(context: Context, widgetClass: Class<*>, source: String) {
        // The request is tracked even on versions below O, where no pin is attempted.
        NewsWidgetManager.trackWidgetEvent(StringDecryptor.decryptStringAlt(""), widgetSource = source)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val appWidgetProviderName = ComponentName(context, widgetClass)
            val extras = Bundle()
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                AnalyticsTracker.trackEventPairs(
                    StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("")
                )
                SensorsStatistics.trackEvent2(
                    StringDecryptor.decryptStringAlt(""),
                    ""
                )
                val newIntent = Intent(context, widgetClass)
                newIntent.action = ACTION_UPDATE
                newIntent.putExtra(EXTRA_SOURCE,source)
                // Request code 0 with FLAG_UPDATE_CURRENT makes every pin request reuse one
                // PendingIntent, so the latest call's source extra replaces earlier ones.
                val successCallback = PendingIntent.getBroadcast(
                    context, 0, newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The launcher fires successCallback only after the user accepts the pin, which
                // delivers ACTION_UPDATE to the new widget.
                appWidgetManager.requestPinAppWidget(
                    appWidgetProviderName, extras, successCallback
                )
            } else {
                // Devices that cannot pin record a separate tracking event instead.
                NewsWidgetManager.trackWidgetEvent(StringDecryptor.decryptStringAlt(""), widgetSource = source)
            }
        }
    }

    /**
     * 每X分钟刷新数据的定时器
     */
    internal class IntervalObserver(private val application: Application) : Observer<Any> {
        /**
         * Repeats the update broadcast each time the interval timer fires.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(o: Any) {
            // Observable.interval emits Long counts starting at 0, so the first tick after the
            // initial delay passes 0.
            onTick((o as Number).toLong())
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        fun onTick(l: Long) {
            LogUtils2.debugWithTag(
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("") + l + StringDecryptor.decryptStringAlt("")
            )
            LogUtils2.debugWithTag(
                StringDecryptor.decryptStringAlt(""),
                StringDecryptor.decryptStringAlt("")
            )
            // A tick only re-broadcasts; it neither fetches new data nor checks the 15-minute
            // throttle.
            sendUpdateBroadcast(application)
        }


    }

}
