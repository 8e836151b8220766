/*
 * Decides whether to guide the user toward enabling push notifications and then shows either a
 * prompt dialog or the settings guide screen. showPushGuide runs a chain of early returns. It
 * stops if notification or push is already enabled, if overlay drawing is allowed, if the push
 * state lacks the keyword, or if a non-empty push count falls outside 1..100. The automatic dialog
 * path is capped by a counter kept in MmkvStore. shouldShowGuide must run before showGuideDialog,
 * because it loads the counter value that the dialog increments and writes back.
 */
package com.quavafen.stepaward.module.notify

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.base.utils.AppUtils2
import com.quavafen.stepaward.base.utils.PermissionUtils
import com.quavafen.stepaward.base.utils.PushStateUtils
import com.quavafen.stepaward.module.main.MainActivity
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.MmkvStore
import com.obraren.tool.utils.ThreadUtils2
import unnamed.PushPermissionHelper

object PushGuideManager {
   private val keyword = StringDecoder.decode("")
    /**
     * Holds the stored dialog count as last read by shouldShowGuide. showGuideDialog writes
     * pushGuideCount + 1, so the value is only current after shouldShowGuide has run in the same
     * flow.
     */
    private var pushGuideCount = 0


    /**
     * 推送状态是否包含关键字
     */
    fun containsPushKeyword(): Boolean {
        val state = PushStateUtils.getPushState()
        LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + state)
        return state.contains(keyword)
    }

    /***
     * 引导次数校验
     */
    fun shouldShowGuide(): Boolean {
        // The key is built from the app context plus a decoded suffix, and the count defaults to 0
        // when absent. The check is true only for counts 0 and 1, so the automatic dialog appears
        // at most twice.
        pushGuideCount = MmkvStore.getInt(AppUtils2.getAppContext() + StringDecoder.decode(""), 0)
        LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + pushGuideCount)
        return pushGuideCount < 2
    }

    /**
     * 校验推送次数
     */
    fun isPushCountInvalid(mContext: Context): Boolean {
        val pushCount = PushPermissionHelper.getPushCount()
        // A null or empty count counts as valid, so it never blocks the guide.
        if (TextUtils.isEmpty(pushCount)) {
            return false;
        } else {
            val count = pushCount.toInt()
            // For example, "5" is in range, so the method returns false and the guide continues.
            // "0" or "150" returns true and the guide is skipped.
            val inValidCount = count in 1..100
            if (inValidCount) {
                LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + count)
            }
            return !inValidCount
        }
    }

    /**
     * 是否允许权限，悬浮窗权限
     */
    fun canDrawOverlays(context: Context): Boolean {
        // Settings.canDrawOverlays exists only from API 23, so earlier versions treat overlay
        // permission as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            // 6.0 之前默认允许
            true
        }
    }



    /**
     * 显示推送引导
     * @isSetting true:手动设置引导,false:自动弹框引导
     * @enter 引导入口
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showPushGuide(activity: AppCompatActivity, isSetting: Boolean, enter: String, resultContracts: ActivityResultLauncher<Intent>?) {
        val isNotificationEnabled = PushPermissionHelper.isNotificationEnabled()
        if (isNotificationEnabled || PushPermissionHelper.isPushEnabled()) {
            LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }


        // Having overlay permission ends the flow, so a guide only appears when overlay drawing is
        // not allowed.
        if (canDrawOverlays(activity)) {
            LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }

        if (!containsPushKeyword()) {
            LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }

        if (isPushCountInvalid(activity)) {
            LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
            return
        }
        // The entry source is stored before branching, so both the dialog path and the direct
        // settings path set it.
        MainActivity.PUSH_GUIDE_ENTER = enter

        if (isSetting) {
            //直接跳到引导界面
            showSettingGuide(activity, enter, resultContracts)
        } else {
            //校验是否到达弹框次数
            if (!shouldShowGuide()) {
                LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
                return
            }
            //显示弹框
            showGuideDialog(activity, enter,resultContracts)
        }

    }


    /**
     * The counter is saved before the dialog is shown, so a dialog that is dismissed still uses up
     * one of the two allowed displays. The dialog's callback hands off to showSettingGuide.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showGuideDialog(activity: AppCompatActivity, enter: String, resultContracts: ActivityResultLauncher<Intent>?) {
        LogUtils2.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""))
        //记录弹框次数
        MmkvStore.putInteger(AppUtils2.getAppContext() + StringDecoder.decode(""), pushGuideCount + 1)
        val pushGuideDialog = PushGuideDialog(enter) {
            //到引导页引导
            showSettingGuide(activity, enter,resultContracts)
        }
        pushGuideDialog.show(activity.supportFragmentManager, StringDecoder.decode(""))
    }

    /**
     * Passes the launcher and a callback to PermissionUtils.requestPermission. The callback opens
     * PushSettingGuideActivity after a 500 ms main-thread delay.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showSettingGuide(activity: AppCompatActivity, enter: String, resultContracts: ActivityResultLauncher<Intent>?) {
        PermissionUtils.requestPermission(activity,{
            ThreadUtils2.postMainDelayed(Runnable {
                PushSettingGuideActivity.startActivity(activity, enter)
            },500)
        },resultContracts)
    }





}
