/*
 * Keeps the news home-screen widget supplied with data and refreshed, and sends widget analytics
 * events. setup starts two RxJava interval timers once, and only while a widget instance exists.
 * The fetch timer leads through NewsFetchObserver into getNewData, which loads news via ContentSdk
 * when the cached data is stale, stores it in NewsCacheStore and broadcasts an update. The update
 * timer leads through WidgetUpdateObserver to a broadcast alone. pinWidget asks the launcher to
 * pin the widget.
 */
package com.quavafen.toolwidget.news

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.toolwidget.widgets.NewsAppWidget
import com.obraren.content.ContentSdk
import com.obraren.content.info.InfoData
import com.obraren.content.info.InfoParams
import com.obraren.content.info.InfoTextSize
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.statistics.SensorsStatistics
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.ProxyChecker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import unnamed.IntCallback
import unnamed.NewsCacheStore
import java.util.concurrent.TimeUnit

/**
 * @description 资讯桌面小组件数据管理类
 */
object NewsWidgetManager {

    @JvmField
    val TAG = StringDecryptor.decryptStringAlt("")

    /**
     * Set only by setup after both timers start and never reset, so later setup calls in the same
     * process do nothing.
     */
    private var initialized = false

    /**
     * 60 * 30 * 1000 = 1,800,000 ms (30 minutes). It is both the minimum age of cached data before
     * a new fetch and the fetch timer period.
     */
    private var fetchInterval = 60 * 30 * 1000L

    /**
     * 2 minutes (120,000 ms) by default; startUpdateTimer lowers it to 20 seconds when
     * ProxyChecker.isEnabled() is true.
     */
    private var updateInterval = 1000L * 60 * 2

    @JvmField
    val ACTION_UPDATE_WIDGET = StringDecryptor.decryptStringAlt("")

    @JvmField
    val EXTRA_ACTION_FROM = StringDecryptor.decryptStringAlt("")

    /**
     * True only when context is non-null and AppWidgetManager reports at least one widget id for
     * the provider class. A null manager or a null id array counts as not installed.
     */
    fun hasWidgetInstalled(context: Context?, clazz: Class<*>): Boolean {
        if (context == null) return false
        var isInstalled = false
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName: ComponentName? = ComponentName(context, clazz)

        if (appWidgetManager != null) {
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            isInstalled = appWidgetIds?.isNotEmpty()?:false
        }
        return isInstalled
    }

    /**
     * Logs the page and sends one analytics event with the page as its property. If building the
     * properties throws JSONException, the trace is printed and no event is sent.
     */
    @JvmStatic
    fun trackPage(page: String) {
        LogUtils2.errorWithTag(TAG, StringDecryptor.decryptStringAlt("") + page)
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), page)
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringAlt(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackPageModule(page: String, ck_module: String) {
        LogUtils2.errorWithTag(TAG, StringDecryptor.decryptStringAlt("") + page + StringDecryptor.decryptStringAlt("") + ck_module)
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), page)
            jsonObject.put(StringDecryptor.decryptStringAlt(""), ck_module)
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringAlt(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 是否开启WidgetCache
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        return NewsCacheStore.isCacheEnabled()
    }

    /**
     * widgetName defaults to a fixed name and widgetSource to an empty string. All three values go
     * into one analytics event, which is skipped if building the properties throws.
     */
    @JvmStatic
    fun trackWidgetEvent(activityState: String, widgetName:String = StringDecryptor.decryptStringAlt(""), widgetSource: String? = "") {
        LogUtils2.errorWithTag(TAG, StringDecryptor.decryptStringAlt("") + activityState + StringDecryptor.decryptStringAlt("") + widgetName + StringDecryptor.decryptStringAlt("") + widgetSource)
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecryptor.decryptStringAlt(""), activityState)
            jsonObject.put(StringDecryptor.decryptStringAlt(""), widgetName)
            jsonObject.put(StringDecryptor.decryptStringAlt(""), widgetSource)
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decryptStringAlt(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an explicit broadcast to the NewsAppWidget receiver so the provider handles the update
     * action; a null context sends nothing.
     */
    private fun sendWidgetUpdate(context: Context?) {
        context?.let {
            val updateIntent = Intent(it, NewsAppWidget::class.java)
            updateIntent.action = StringDecryptor.decryptStringAlt("")
            context.sendBroadcast(updateIntent)
        }

    }

    /**
     * 初始化
     */
    @JvmStatic
    fun setup(context: Context?) {
        // With no widget placed, no timer starts. A later call made after a widget is added can
        // still start them.
        if (!hasWidgetInstalled(context, NewsAppWidget::class.java)) {
            LogUtils2.debugWithTag(TAG, StringDecryptor.decryptStringAlt(""))
            return
        }

        if (!initialized) {
            startFetchTimer(context)

            startUpdateTimer(context)
            initialized = true
        }
    }

    @JvmStatic
    fun pinWidget(context:Context, actionFrom:String) {
        tryPinWidget(context, NewsAppWidget::class.java, actionFrom)
    }

    private fun loadNews(context: Context?, block: IntCallback<List<InfoData>?, Unit>? = null) {
        // While the last fetch is younger than fetchInterval, block is never invoked, so
        // getNewData writes no cache and sends no update.
        if (!isDataExpired()) {
            LogUtils2.debugWithTag(TAG, StringDecryptor.decryptStringAlt(""))
            return
        }

        // Checked on every fetch because the fetch timer keeps ticking after widgets are removed.
        if (!hasWidgetInstalled(context, NewsAppWidget::class.java)) {
            LogUtils2.debugWithTag(TAG, StringDecryptor.decryptStringAlt(""))
            return
        }

        //信息流参数
        val params = InfoParams.newBuilder(StringDecryptor.decryptStringAlt(""))
            .pageSize(20)
            .requestTimeout(10000)
            .darkMode(false)    //是否是暗黑模式
            .textSize(InfoTextSize.NORMAL)    //字体大小
            .listener(NewsLoadListener(block))
            .build()

        ContentSdk.api().load(context, params)
    }

    private fun isDataExpired(): Boolean {
        // Example: a last fetch at 1,000,000 ms and a current time of 2,900,000 ms give 1,900,000
        // > 1,800,000, so the data is expired.
        return System.currentTimeMillis() - NewsCacheStore.lastFetchTime() > fetchInterval
    }

    private fun startFetchTimer(context: Context?) {
        // The first tick comes after 1 second, then one every fetchInterval. The subscription is
        // not kept, so the timer runs for the life of the process and delivers ticks on the main
        // thread.
        Observable.interval(1000L, fetchInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NewsFetchObserver(context))
    }


    private fun startUpdateTimer(context: Context?) {
        // The period is read when the interval is built, so this check takes effect only at setup.
        if (ProxyChecker.isEnabled()) {
            updateInterval = 20 * 1000L
        }
        Observable.interval(1000L, updateInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WidgetUpdateObserver(context))
    }

    /**
     * Driven by the fetch timer. A non-null list is cached as JSON, the fetch time that
     * isDataExpired compares against is saved, and an update broadcast follows. A null result
     * leaves the cache and fetch time untouched, so the next tick tries again.
     */
    fun getNewData(context: Context?) {
        loadNews(context) {
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + it?.firstOrNull()?.hotTitle)
            LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt("") + it?.firstOrNull()?.hotImage)
            it?.let { data ->
                NewsCacheStore.saveCachedNews(JSON.toJSONString(data))
                NewsCacheStore.saveFetchTime(System.currentTimeMillis())


                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                notifyWidgetUpdate(context)
            }
        }
    }

    /**
     * Used by WidgetUpdateObserver and after each successful fetch; it only sends the broadcast.
     */
    fun notifyWidgetUpdate(context: Context?) {
        sendWidgetUpdate(context)
    }

    /**
     * Records a click event first. On API 26 and above it then asks the launcher to pin the widget
     * if pinning is supported, or records a second event if it is not. Below API 26 nothing
     * further happens.
     */
    private fun tryPinWidget(context: Context, clazz: Class<*>, actionFrom:String) {
        //信息流桌面小组件点击统计
        trackWidgetEvent(StringDecryptor.decryptStringAlt(""), widgetSource = actionFrom)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, clazz)
            val successCallback = Bundle()
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                SensorsStatistics.trackEvent2(StringDecryptor.decryptStringAlt(""), "")
                //自己定义receiver，如有需要可以监听一下和桌面的结合进程
                val intent = Intent(context, clazz)
                // The callback broadcast carries ACTION_UPDATE_WIDGET and the caller's source, so
                // the provider can tell where a pin came from.
                intent.action = ACTION_UPDATE_WIDGET
                intent.putExtra(EXTRA_ACTION_FROM, actionFrom)
                val successCallbackIntent: PendingIntent?

                PushAutoTrackHelper.hookIntentGetBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras, so only the latest actionFrom is delivered.
                successCallbackIntent = PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    successCallbackIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )

                // The launcher sends successCallbackIntent only once the pin succeeds;
                // successCallback is an empty options bundle.
                appWidgetManager.requestPinAppWidget(componentName, successCallback, successCallbackIntent)
            } else {
                trackWidgetEvent(StringDecryptor.decryptStringAlt(""), widgetSource = actionFrom)
            }
        }
    }
}
