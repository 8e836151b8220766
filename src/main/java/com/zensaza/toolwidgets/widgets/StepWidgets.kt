/*
 * Drives the step widget and routes the broadcasts sent to it. onReceive compares the intent
 * action with the companion keys. The open action launches the target activity and forwards the
 * index. The refresh action rebuilds the view for every instance. A third action sets the added
 * flag and tracks events. The lifecycle callbacks keep the views and NewsCacheStore's added flag
 * in step with the system.
 */
package com.zensaza.toolwidgets.widgets

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.toolwidget.base.BaseAppWidgetProvider
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.zensaza.toolwidgets.R
import com.zensaza.toolwidgets.view.StepWidgetView
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.bucket.BucketInitializer
import com.obraren.tool.utils.LogUtils2
import unnamed.NewsCacheStore

class StepWidgets : BaseAppWidgetProvider() {
    /**
     * Holds the most recently built view. Each refresh or update replaces it with a new
     * StepWidgetView, so it carries nothing between calls.
     */
    private var widgetView: StepWidgetView? = null

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // A null intent or action ends handling after the base class has already seen the
        // broadcast.
        val action = intent?.action ?: return
        LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString("") + action)
        // Each action is tested in its own if rather than an else chain, so an action equal to
        // several keys runs every matching branch.
        if (StringUtils.equals(action, ACTION_OPEN)) {
            handleTap()
            val integrateIntent = Intent(context, BucketInitializer.getCallback().getTargetActivityClass())
            // The index is copied through and defaults to 0 when the incoming intent lacks it.
            integrateIntent.putExtra(
                EXTRA_INDEX, intent.getIntExtra(
                    EXTRA_INDEX,
                    0
                )
            )
            // A new-task flag is needed because the activity is started from a receiver context,
            // not from an activity.
            integrateIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(integrateIntent)
            AnalyticsTracker.trackEventPairs(
                StringDecryptor.decryptString(""),
                StringDecryptor.decryptString(""),
                StringDecryptor.decryptString("")
            )
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString(""))
        }
        if (StringUtils.equals(action, ACTION_REFRESH)) {
            widgetView = StepWidgetView(
                context,
                context.packageName,
                R.layout.layout_widget_step
            )
            widgetView?.refresh()
            // Targeting the provider's ComponentName updates all placed instances at once, while
            // updateWidget targets a single id.
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, StepWidgets::class.java),
                widgetView
            )
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString(""))
        }
        if (StringUtils.equals(action, StringDecryptor.decryptString(""))) {
            NewsCacheStore.setWidgetAdded(true)
            // intent cannot be null here because of the early return, and a missing source extra
            // falls back to an empty value.
            NewsWidgetManager.trackWidgetEvent(
                StringDecryptor.decryptString(""),
                widgetSource = intent?.getStringExtra(StringDecryptor.decryptString(""))
                    ?: ""
            )
            LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString(""))
            AnalyticsTracker.trackEventPairs(
                StringDecryptor.decryptString(""),
                StringDecryptor.decryptString(""),
                StringDecryptor.decryptString("")
            )
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    @SuppressLint("RemoteViewLayout")
    fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // A new view is built on each call, so refresh() fills it from current data instead of
        // reusing the previous view.
        widgetView = StepWidgetView(
            context,
            context.packageName,
            R.layout.layout_widget_step
        )
        widgetView?.refresh()
        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (appWidgetId in appWidgetIds) {

        }
    }

    private fun handleTap() {

    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // The system calls onEnabled when the first instance is placed, so the added flag is set
        // here.
        NewsCacheStore.setWidgetAdded(true)
        LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString(""))
        AnalyticsTracker.trackEventPairs(
            StringDecryptor.decryptString(""),
            StringDecryptor.decryptString(""),
            StringDecryptor.decryptString("")
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // The system calls onDisabled after the last instance is removed, so the flag is cleared.
        NewsCacheStore.setWidgetAdded(false)
        //刷新无参小部件
        NewsWidgetManager.trackWidgetEvent(
            StringDecryptor.decryptString("")
        )
        LogUtils2.debugWithTag(LOG_TAG, StringDecryptor.decryptString(""))
    }

    /**
     * Called after a restore maps old widget ids to new ones, and here it only logs.
     */
    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        LogUtils2.errorWithTag(StringDecryptor.decryptString(""), StringDecryptor.decryptString(""))
    }

    companion object {
        /**
         * These keys are computed once when the class loads, and senders must use the same values
         * for onReceive to match.
         */
        @JvmField
        val LOG_TAG : String = StringDecryptor.decryptString("")
        @JvmField
        val ACTION_OPEN : String = StringDecryptor.decryptString("")
        @JvmField
        val ACTION_REFRESH : String = StringDecryptor.decryptString("")
        @JvmField
        val EXTRA_INDEX : String = StringDecryptor.decryptString("")
    }
}
