/*
 * Provides an AppWidgetProvider base whose lifecycle callbacks each call the platform
 * implementation first and then write an error-level log entry under one shared tag. It also
 * offers static helpers that build broadcast, service and activity PendingIntents. Each helper
 * places the platform factory call between two PushAutoTrackHelper hooks: one before creation with
 * the request arguments, and one after that also receives the created PendingIntent. @JvmStatic
 * lets Java callers use the helpers without going through the companion.
 */
package com.quavafen.toolwidget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2

open class BaseAppWidgetProvider : AppWidgetProvider() {

    companion object {
        /**
         * Shared log tag for every callback, resolved once through StringDecryptor.get when the
         * companion object is initialized.
         */
        private val widgetTag = StringDecryptor.get("")

        // Each factory returns null when there is no context or creation fails.
        @JvmStatic
        fun broadcastIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            if (null != context) {
                try {
                    // The pre-creation hook gets the same four arguments; if it throws,
                    // getBroadcast never runs and null comes back.
                    PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags)
                    val broadcast = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                    // An exception in this post-creation hook drops the broadcast that was already
                    // created, so the method still returns null.
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, flags)
                    // Assigned only after both hooks succeed.
                    pendingIntent = broadcast
                } catch (exception: Exception) { /* IGNORE */
                }
            }
            return pendingIntent
        }

        @JvmStatic
        fun serviceIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            if (null != context) {
                try {
                    // Same hook, create, hook order as broadcastIntent, using the service
                    // variants.
                    PushAutoTrackHelper.hookIntentGetService(context, requestCode, intent, flags)
                    val service = PendingIntent.getService(context, requestCode, intent, flags)
                    PushAutoTrackHelper.hookPendingIntentGetService(service, context, requestCode, intent, flags)
                    pendingIntent = service
                } catch (exception: Exception) { /* IGNORE */
                }
            }
            return pendingIntent
        }

        @JvmStatic
        fun activityIntent(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
            var pendingIntent: PendingIntent? = null
            if (null != context) {
                try {
                    // Same hook, create, hook order, using the activity variants.
                    PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags);
                    val activity = PendingIntent.getActivity(context, requestCode, intent, flags)
                    PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, requestCode, intent, flags)
                    pendingIntent = activity
                } catch (exception: Exception) { /* IGNORE */
                }
            }
            return pendingIntent
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super runs first, so AppWidgetProvider dispatches to onUpdate, onDeleted and the other
        // callbacks before this entry is logged; one broadcast can therefore produce two log
        // entries.
        super.onReceive(context, intent)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils2.errorWithTag(widgetTag, StringDecryptor.get(""))
    }
}
