/*
 * Builds the RemoteViews for a 5x2 news widget from cached hot-news JSON and pushes it to every
 * NewsAppWidget instance. Construction runs refreshWidget, which does nothing unless the widget is
 * installed; otherwise bindNewsItems parses the cache, picks two entries through
 * pickRandomIndexPair, and sets titles, counts and three click broadcasts, after which an update
 * is sent at once. Two Glide bitmap loads finish later, and each callback sets its image and sends
 * another update once both load flags are set. startRefreshTimer can repeat the whole refresh on
 * an RxJava interval.
 */
package com.quavafen.toolwidget.view

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.bean.BaiduInfoDataNew
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.quavafen.toolwidget.widgets.NewsAppWidget
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.ProxyChecker

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.NewsCacheStore

/**
 * The context is used only for Glide, AppWidgetManager and the intents; when it is null, image
 * loading, click intents and the second item's text are skipped.
 */
class NewsWidget5x2View(val context: Context?, packageName: String?, layoutId: Int) : RemoteViews(packageName, layoutId) {

    companion object {
        private val LOG_TAG = StringDecryptor.decryptStringAlt("")
        @JvmField
        val ACTION_REFRESH = StringDecryptor.decryptStringAlt("")
        @JvmField
        val ACTION_NEWS_CLICK = StringDecryptor.decryptStringAlt("")
        @JvmField
        val EXTRA_INDEX = StringDecryptor.decryptStringAlt("")
        @JvmField
        val EXTRA_TITLE = StringDecryptor.decryptStringAlt("")
        /**
         * Values stored under EXTRA_INDEX on the click intents.
         */
        const val FIRST_INDEX = 0
        const val SECOND_INDEX = 1
    }

    /**
     * Period between timer ticks in startRefreshTimer; it becomes 20000 ms when
     * ProxyChecker.isEnabled() is true.
     */
    private var refreshIntervalMillis = 120000L // 默认120秒刷新一次
    /**
     * Set by the two Glide callbacks, and the widget is re-pushed only when both are true; they
     * are never reset, so after the first pair has loaded, every later image callback re-pushes on
     * its own.
     */
    private var imageOneLoaded = false
    private var imageTwoLoaded = false

    /**
     * Binding and the first push happen during construction, before any caller holds the object.
     */
    init {
        refreshWidget()
    }

    /**
     * Fills the views from the cached list, returning early and leaving the views as they were if
     * the cache is null or empty or parses to a null or empty list.
     */
    private fun bindNewsItems() {
        LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))

        // 读取缓存
        val cachedJson = NewsCacheStore.loadCachedJson()

        // 检查缓存是否为空
        if (cachedJson.isNullOrEmpty()) {
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))
            return
        }

        // 解析缓存
        val hotDataNewList = JSON.parseArray(cachedJson, BaiduInfoDataNew::class.java)

        // 检查解析结果是否为空
        if (hotDataNewList.isNullOrEmpty()) {
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))
            return
        }

        // 检查新闻列表是否有足够的数据
        if (!hotDataNewList.isNullOrEmpty() && hotDataNewList.size > 0) {
            // For a 5-item list this might give (3, 0); a 1-item list always gives (0, 0), so both
            // slots show the same news.
            val (firstRandomIndex, secondRandomIndex) = pickRandomIndexPair(hotDataNewList.size)

            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt("") + firstRandomIndex + StringDecryptor.decryptStringAlt("") + secondRandomIndex)
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt("") + hotDataNewList[firstRandomIndex].hotTitle + StringDecryptor.decryptStringAlt("") + hotDataNewList[firstRandomIndex].hotImage)
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt("") + hotDataNewList[secondRandomIndex].hotTitle + StringDecryptor.decryptStringAlt("") + hotDataNewList[secondRandomIndex].hotImage)

            // The root view is made visible only once real data is being bound.
            setViewVisibility(R.id.widget_root_view, View.VISIBLE)
            
            // 处理第一条新闻信息
            setTextViewText(R.id.tv_news_title1, hotDataNewList[firstRandomIndex].hotTitle)
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt("") + hotDataNewList[firstRandomIndex].hotImage)

            // 加载第一张图片
            context?.let {
                // The decoded bitmap gets 12 px rounded corners and arrives asynchronously,
                // usually after refreshWidget has already pushed the text-only update.
                val builder = Glide
                    .with(it)
                    .asBitmap()
                builder.load(hotDataNewList[firstRandomIndex].hotImage)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // This slot is marked loaded before the check, so whichever image
                            // finishes second triggers the update carrying both bitmaps.
                            imageOneLoaded = true
                            setImageViewBitmap(R.id.iv_news_img1, resource)
                            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))
                            if (imageOneLoaded && imageTwoLoaded) {
                                val appWidgetManager = AppWidgetManager.getInstance(it)
                                // Pushes this same RemoteViews object, now holding the bitmap
                                // action, to every NewsAppWidget instance.
                                appWidgetManager.updateAppWidget(
                                    ComponentName(it, NewsAppWidget::class.java),
                                    this@NewsWidget5x2View
                                )
                            }
                        }
                    })

                // 第一条新闻的点击事件
                val intent1 = Intent(it, NewsAppWidget::class.java)
                // Each click target gets its own intent and request code (1000, 1001, 1002) so the
                // three PendingIntents stay distinct, and FLAG_CANCEL_CURRENT replaces an earlier
                // one with the same code so its extras match the titles now shown.
                intent1.action = ACTION_REFRESH
                intent1.putExtra(EXTRA_TITLE, hotDataNewList[firstRandomIndex].hotTitle)
                intent1.putExtra(EXTRA_INDEX, FIRST_INDEX)
                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setOnClickPendingIntent(R.id.rl_content1, BaseAppWidgetProvider.broadcastIntent(it, 1000, intent1,
                    PendingIntent.FLAG_CANCEL_CURRENT))
                
                // 第二条新闻的点击事件
                val clickIntent = Intent(it, NewsAppWidget::class.java)
                clickIntent.action = ACTION_REFRESH
                clickIntent.putExtra(EXTRA_TITLE, hotDataNewList[secondRandomIndex].hotTitle)
                clickIntent.putExtra(EXTRA_INDEX, FIRST_INDEX)
                clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setOnClickPendingIntent(R.id.rl_content2, BaseAppWidgetProvider.broadcastIntent(it, 1001, clickIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT))
                
                // 标题栏点击事件
                val clickIntent2 = Intent(it, NewsAppWidget::class.java)
                // The header intent carries the second item's title and SECOND_INDEX.
                clickIntent2.action = ACTION_REFRESH
                clickIntent2.putExtra(EXTRA_TITLE, hotDataNewList[secondRandomIndex].hotTitle)
                clickIntent2.putExtra(EXTRA_INDEX, SECOND_INDEX)
                clickIntent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setOnClickPendingIntent(R.id.widget_rl_header, BaseAppWidgetProvider.broadcastIntent(it, 1002, clickIntent2,
                    PendingIntent.FLAG_CANCEL_CURRENT))

                // 第一条新闻文本
                setTextViewText(R.id.tv_news_content1, "${hotDataNewList[firstRandomIndex].hotCount}${StringDecryptor.decryptStringAlt("")}")

                // 第二条新闻信息
                setTextViewText(R.id.tv_news_title2, hotDataNewList[secondRandomIndex].hotTitle)
                // Both counts are shown as hotCount followed by the same decoded suffix.
                setTextViewText(R.id.tv_news_content2, "${hotDataNewList[secondRandomIndex].hotCount}${StringDecryptor.decryptStringAlt("")}")
                LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt("") + hotDataNewList[secondRandomIndex].hotImage)
            }
            
            // 加载第二张图片
            context?.let {
                // Mirrors the first load but targets iv_news_img2 and sets imageTwoLoaded.
                val builder2 = Glide
                    .with(it)
                    .asBitmap()
                builder2.load(hotDataNewList[secondRandomIndex].hotImage)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            imageTwoLoaded = true
                            setImageViewBitmap(R.id.iv_news_img2, resource)
                            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))
                            // Glide delivers these callbacks on the main thread, so on the first
                            // round only the later of the two sees both flags true.
                            if (imageOneLoaded && imageTwoLoaded) {
                                val appWidgetManager = AppWidgetManager.getInstance(it)
                                appWidgetManager.updateAppWidget(
                                    ComponentName(it, NewsAppWidget::class.java),
                                    this@NewsWidget5x2View
                                )
                            }
                        }
                    })
            }
        }
    }


    /**
     * Chooses the two list positions to display; length must be at least 1, since 0 falls into the
     * else branch, where random() on an empty range throws.
     */
    private fun pickRandomIndexPair(length: Int): Pair<Int, Int> {
        val firstIndex = 0
        return when (length) {
            1 -> {
                // 只有一个新闻，一左一右重复显示同一个索引
                firstIndex to firstIndex
            }
            2 -> {
                // 恰好两个新闻，确保左右不同
                0 to 1
            }
            else -> {
                // 随机取两个索引
                val first = (0 until length).random()
                // For example, with length 4, draws of 2 and 2 are equal and the function
                // recurses, while draws of 1 and 3 return (1, 3); every draw is independent and
                // uniform.
                val second = (0 until length).random()
                if (first == second) {
                    // 如果相等，递归重新选取
                    pickRandomIndexPair(length)
                } else {
                    first to second
                }
            }
        }
    }

    private fun startRefreshTimer() {
        // The period is read when the interval is built, so this override must come first.
        if (ProxyChecker.isEnabled()) {
            refreshIntervalMillis = 20000
        }
        // The first tick comes after 1000 ms and later ticks every refreshIntervalMillis; ticks
        // are produced on the io scheduler and delivered on the main thread, and the Disposable
        // given to onSubscribe is dropped, so nothing here stops them.
        Observable.interval(1000, refreshIntervalMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // 订阅时调用
                }

                // Each tick rebinds with a fresh random pair and pushes an update.
                override fun onNext(aLong: Long) {
                    LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))
                    // 刷新热点新闻数据
                    refreshWidget()
                }

                override fun onError(e: Throwable) {
                    // 发生错误时调用
                }

                override fun onComplete() {
                    // 完成时调用
                }
            })
    }

    /**
     * Shared entry point for construction and for timer ticks.
     */
    private fun refreshWidget() {
        // 检查 Widget 的安装状态
        if (!NewsWidgetManager.hasWidgetInstalled(context, NewsAppWidget::class.java)) {
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptStringAlt(""))

            // 如果 Widget 没有安装，直接返回
            return
        }

        bindNewsItems()

        // This push comes right after binding, so titles, counts and click intents appear at once
        // while the images are still loading; the Glide callbacks push again later.
        context?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)
            appWidgetManager.updateAppWidget(ComponentName(it, NewsAppWidget::class.java), this)
        }
    }
}
