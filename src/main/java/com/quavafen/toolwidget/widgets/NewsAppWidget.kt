/*
 * Hosts the news home-screen widget: it draws a NewsWidget5x2View built on the news_app_widget
 * layout and reacts to its own broadcasts. onUpdate redraws each widget id through updateWidget.
 * onReceive compares the intent action with three action strings from StringDecryptor. The first
 * tracks the click and opens NewSearchActivity with forwarded extras. The second rebuilds the view
 * and pushes it to every instance. The third sets the NewsCacheStore enabled flag, which
 * onDisabled clears, and then calls NewsWidgetManager.setup.
 */
package com.quavafen.toolwidget.widgets

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.activity.NewSearchActivity
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.quavafen.toolwidget.view.NewsWidget5x2View
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import unnamed.NewsCacheStore

/**
 * Implementation of App Widget functionality.
 */
class NewsAppWidget : BaseAppWidgetProvider() {

    /**
     * Holds the most recently built view; every rebuild in updateWidget or the refresh branch of
     * onReceive overwrites it.
     */
    private var widgetView: NewsWidget5x2View? = null

    /**
     * A clickType of 1 takes the first branch; any other value takes the second, including the
     * default 0 when the extra is absent.
     */
    private fun handleClick(clickType: Int) {
        if (clickType == 1) {
            NewsWidgetManager.trackPageModule(
                    StringDecryptor.decryptStringAlt("")
                , StringDecryptor.decryptStringAlt("")
            )
        } else {
            NewsWidgetManager.trackPageModule(
                    StringDecryptor.decryptStringAlt("")
                , StringDecryptor.decryptStringAlt("")
            )
        }
    }

    @SuppressLint("RemoteViewLayout")
    fun updateWidget(context: Context, appWidgetManager: AppWidgetManager,
                             appWidgetId: Int) {
        // A new view is built for every id, so no layout state carries over between updates.
        widgetView = NewsWidget5x2View(context, context.packageName, R.layout.news_app_widget)
        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The platform calls onDisabled when the last instance is removed, so the enabled flag set
        // in onReceive is turned off here.
        NewsCacheStore.setEnabled(false)
        NewsWidgetManager.trackWidgetEvent(
            StringDecryptor.decryptStringAlt("")
        )
        LogUtils2.debugWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        LogUtils2.debugWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
    }

    override fun onReceive(context: Context, intent2: Intent?) {
        // The base receiver first dispatches the standard widget broadcasts to onUpdate, onEnabled
        // and the other callbacks; the custom checks below still run afterwards for every action.
        super.onReceive(context, intent2)

        // A null intent or a null action skips all custom handling.
        intent2?.apply {
            action?.let {
                LogUtils2.debugWithTag(
                    StringDecryptor.decryptStringAlt(""),
                    StringDecryptor.decryptStringAlt("") + it
                )
                if (StringUtils.equals(it, StringDecryptor.decryptStringAlt(""))) {
                    // A missing extra yields 0, which sends the click to the second tracking
                    // branch of handleClick.
                    val clickType = getIntExtra(StringDecryptor.decryptStringAlt(""), 0)
                    handleClick(clickType)

                    // FLAG_ACTIVITY_NEW_TASK is set below because the activity is started from a
                    // receiver context rather than from an activity.
                    val intent = Intent(context, NewSearchActivity::class.java)
                    // The string extra is copied as is and is null when the incoming intent lacks
                    // it.
                    intent.putExtra(
                        StringDecryptor.decryptStringAlt("")
                        , getStringExtra(StringDecryptor.decryptStringAlt(""))
                    )
                    intent.putExtra(
                        StringDecryptor.decryptStringAlt("")
                        , getIntExtra(StringDecryptor.decryptStringAlt(""), 0)
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    LogUtils2.debugWithTag(
                        StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt("")
                    )
                }

                // Unlike onUpdate, which targets specific ids, this branch sends one view to all
                // instances through the provider's ComponentName.
                if (StringUtils.equals(it, StringDecryptor.decryptStringAlt(""))) {
                    widgetView =
                        NewsWidget5x2View(context, context.packageName, R.layout.news_app_widget)
                    AppWidgetManager.getInstance(context).updateAppWidget(
                        ComponentName(context, NewsAppWidget::class.java), widgetView
                    )
                    LogUtils2.debugWithTag(
                        StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt("")
                    )
                }

                // Both the flag and the tracking run before setup, so setup sees the widget as
                // enabled.
                if (StringUtils.equals(it, StringDecryptor.decryptStringAlt(""))) {
                    NewsCacheStore.setEnabled(true)
                    NewsWidgetManager.trackWidgetEvent(
                        StringDecryptor.decryptStringAlt("")
                        , widgetSource = getStringExtra(StringDecryptor.decryptStringAlt("")) ?: ""
                    )
                    LogUtils2.debugWithTag(
                        StringDecryptor.decryptStringAlt(""),
                        StringDecryptor.decryptStringAlt("")
                    )

                    NewsWidgetManager.setup(context)
                }
            }
        }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        // A restore is only logged; the restored ids get no view until the next update.
        LogUtils2.errorWithTag(
            StringDecryptor.decryptStringAlt(""),
            StringDecryptor.decryptStringAlt("")
        )
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }
}
