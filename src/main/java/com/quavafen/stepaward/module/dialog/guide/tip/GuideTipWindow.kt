/*
 * Shows a hint overlay, a text bubble with a hand image over its top, by adding it directly to the
 * top activity's WindowManager near the top centre of the screen. show calls dismiss first, so a
 * new tip replaces the one being tracked, and the weak reference in tipViewRef is the only state
 * the two calls share. dismiss removes the view through the WindowManager of the view's own
 * context and then clears the reference.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.graphics.Color
import android.graphics.PixelFormat
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.ThreadUtils2

import java.lang.ref.WeakReference

object GuideTipWindow {

    private val yOffset: Int = SizeUtils.dp2px(150F)

    /**
     * Weak so the tip does not keep its activity alive; once the view is collected, dismiss has
     * nothing left to remove.
     */
    private var tipViewRef: WeakReference<View>? = null

    /**
     * 显示悬浮窗
     */
    @JvmStatic
    fun show() {
        dismiss()
        val context = ActivityUtils.getTopActivity() ?: return
        val tipTv = TextView(context).apply {
            text = StringDecryptor.decrypt("")
            setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setBackgroundResource(R.drawable.shape_corn8_80000000)
            // The text starts 30dp down the container while the 60dp hand starts at its top, so
            // the hand covers the bubble's top 30dp; the 38dp top padding keeps the text below the
            // hand.
            setPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(38f), SizeUtils.dp2px(15f), SizeUtils.dp2px(13f))
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, SizeUtils.dp2px(30f), 0, 0)
            }
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        val handImgIv = ImageView(context).apply {
            setImageResource(R.drawable.icon_guide_reward_video_tip)
            layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(60f),
                SizeUtils.dp2px(60f)
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }

        val container = RelativeLayout(context).apply {
            addView(tipTv)
            addView(handImgIv)
        }

        // Set before the add, so if adding fails, dismiss still finds the view but skips removal
        // because it has no parent.
        tipViewRef = WeakReference(container)
        try {
            val parentView = getWindowManager() ?: return
            val view = tipViewRef?.get() ?: return
            parentView.addView(view, createLayoutParams())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 移除悬浮窗
     */
    @JvmStatic
    fun dismiss() {
        if (tipViewRef == null) {
            return
        }
        val view = tipViewRef?.get()
        // the tip leaves the window of the activity that it was added to
        val parentView = view?.context?.getSystemService(StringDecryptor.decrypt("")) as WindowManager?
        if (view != null && view.parent != null && parentView != null) {
            try {
                parentView.removeView(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Clearing keeps the WeakReference object itself, so later calls pass the null check and
        // simply find no view.
        tipViewRef?.clear()
        ThreadUtils2.removeMainCallbacks { dismiss() }
    }

    private fun getWindowManager(): WindowManager? {
        val topActivity = ActivityUtils.getTopActivity() ?: return null
        return topActivity.getSystemService(StringDecryptor.decrypt("")) as WindowManager
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSPARENT
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.y = yOffset
        // 49 is Gravity.TOP (48) combined with Gravity.CENTER_HORIZONTAL (1), so y pushes the tip
        // down from the top edge.
        params.gravity = 49
        params.windowAnimations = 0
        // With these flags the tip never takes focus or touches, so input passes through to the
        // activity beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return params
    }

}
