/*
 * Posts an ongoing notification with a custom layout that shows a remaining value fetched from the
 * network and the latest step text from an event bus. Each send checks two ConfigStore switches
 * and creates the channel and group on Android 8.0+. It then requests the value and builds the
 * notification only in the success callback, under one fixed ID, so each post replaces the last.
 * observeStepText must be registered for step updates to arrive; each update stores the text in
 * stepText and resends unless NotifyTransplantActivity reports itself active.
 */
package com.quavafen.stepaward.module.notify

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.core.bus.EventBus2
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.LogUtils2

import unnamed.ConfigStore

object StepNotifier {
    /**
     * Serves as both the PendingIntent request code and the EXTRA_KEY value of the step-area tap
     * intent.
     */
    const val STEP_REQUEST_CODE = 30
    const val CLOSE_REQUEST_CODE = 30
    const val WITHDRAW_REQUEST_CODE = 40
    /**
     * A fixed ID makes every notify call replace the current notification rather than add another
     * one.
     */
    const val NOTIFICATION_ID = 30

    private val CHANNEL_ID = StringDecryptor.decrypt("")
    private val GROUP_ID = StringDecryptor.decrypt("")
    private val TAG = StringDecryptor.decrypt("")

    @JvmField
    val EXTRA_KEY: String = StringDecryptor.decrypt("")

    /**
     * Starts from a decrypted default and changes only in onStepTextChanged, so sends from
     * showNotification reuse the last non-empty text.
     */
    private var stepText: String = StringDecryptor.decrypt("")

    /**
     * 显示通知
     */
    @JvmStatic
    fun showNotification(context: Context) {
        // 如果中转页已激活，跳过通知更新
        if (NotifyTransplantActivity.isActive()) {
            return
        }

        // 发送通知
        sendStepNotification(context)
    }


    private fun sendStepNotification(context: Context) {
        // If either switch is on, the method logs and returns before any channel is created or any
        // request is made.
        if (ConfigStore.isFlagEnabled() || ConfigStore.isEnabled()) {
            LogUtils2.errorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            return
        }

        // 创建通知渠道
        createNotificationChannel(context)

        // The notification is posted only from onSuccess, so nothing changes until the request
        // returns.
        NetworkManager.lookupService(NetworkParams.buildUrl(StringDecryptor.decrypt("")))
            .execute(object : IResponse<RemainBean?> {
                override fun onSuccess(data: RemainBean?) {
                    // A null body is treated like a failure: the current notification stays as it
                    // is.
                    if (data == null) {
                        return
                    }

                    // 构建通知
                    val builder = NotificationCompat.Builder(
                        context,
                        StringDecryptor.decrypt("")
                    )
                        .setSmallIcon(R.drawable.business_app_icon)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setTicker("")
                        .setContentTitle("")
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setVibrate(null)
                        .setSound(null)
                        .setGroup(StringDecryptor.decrypt(""))
                        .setShowWhen(false)


                    // The layout is rebuilt on each send from the fresh remain value and the
                    // current stepText.
                    val remoteViews = createRemoteViews(context, data)

                    // 设置自定义内容视图（根据系统版本选择API）
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder.setCustomContentView(remoteViews)
                    } else {
                        @Suppress("DEPRECATION")
                        builder.setContent(remoteViews)
                    }

                    // 非小米设备设置Group Summary
                    if (!RomUtils.isXiaomi()) {
                        builder.setGroupSummary(true)
                    }

                    // 发送通知
                    NotificationManagerCompat.from(context)
                        .notify(NOTIFICATION_ID, builder.build())
                    // Tracked after every successful post, including the silent refreshes caused
                    // by step updates.
                    AnalyticsTracker.trackEventPairs(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""))
                }

                // Failures are dropped without retry or logging.
                override fun onFailure(errCode: String?, errMsg: String?) {

                }
            })

    }

    /**
     * 创建通知渠道（Android 8.0+）
     */
    private fun createNotificationChannel(context: Context) {
        // Channels and groups exist only from API 26; creating them again with the same IDs on
        // each send does not duplicate them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(context)
            // 创建渠道组
            val group = NotificationChannelGroup(GROUP_ID, GROUP_ID)
            notificationManager.createNotificationChannelGroup(group)
            // 创建渠道
            val channel = NotificationChannel(
                CHANNEL_ID,
                StringDecryptor.decrypt(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = GROUP_ID
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 创建RemoteViews
     */
    private fun createRemoteViews(context: Context, remainBean: RemainBean): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_step_notification)

        remoteViews.setTextViewText(R.id.tv_withdraw_count, remainBean.remain)
        remoteViews.setTextViewText(R.id.tv_step, stepText)

        // 设置点击事件
        // 走路赚 区域点击事件
        val stepIntent = Intent(context, LaunchActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK clears the app's existing task, so tapping the
            // step area restarts from LaunchActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = StringDecryptor.decrypt("")
            putExtra(EXTRA_KEY, STEP_REQUEST_CODE)
        }
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code and refreshes its
        // extras on each rebuild.
        val stepPendingIntent = PendingIntent.getActivity(
            context, STEP_REQUEST_CODE,
            stepIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.rl_step_container, stepPendingIntent)

        // 提成 区域点击事件 → 中转页
        val showTransplantIntent = Intent(context, NotifyTransplantActivity::class.java)
            .apply {
                putExtra(EXTRA_KEY, WITHDRAW_REQUEST_CODE)
            }
        val showTransplantPendingIntent = PendingIntent.getActivity(
            context, WITHDRAW_REQUEST_CODE, showTransplantIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        remoteViews.setOnClickPendingIntent(R.id.rl_withdraw, showTransplantPendingIntent)

        // 关闭按钮点击事件 → 中转页
        val transplantIntent = Intent(context, NotifyTransplantActivity::class.java)
        val closePendingIntent = PendingIntent.getActivity(
            context, CLOSE_REQUEST_CODE, transplantIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        return remoteViews

    }

    @JvmStatic
    fun observeStepText(context: Context, lifecycleOwner: LifecycleOwner) {
        // Each emitted string goes to onStepTextChanged together with the context captured here,
        // and that context is used for every resend.
        EventBus2.observe<String>(StringDecryptor.decrypt(""),
            lifecycleOwner) { stepText ->
            // 更新步数文本
            onStepTextChanged(context, stepText)
        }
    }

    /**
     * 步数文本变化时更新通知
     */
    private fun onStepTextChanged(context: Context, newStepText: String) {
        // 步数文本为空时只记录日志，不更新步数文本
        if (TextUtils.isEmpty(newStepText)) {
            // An empty text keeps the previous stepText but still reaches the resend below, so the
            // remaining value is refreshed anyway.
            LogUtils2.errorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        } else {
            LogUtils2.errorWithTag(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + newStepText)

            // 更新步数文本
            stepText = newStepText
        }

        // 如果中转页已激活，跳过通知更新
        if (NotifyTransplantActivity.isActive()) {
            return
        }

        // 静默更新通知
        sendStepNotification(context)
    }
}
