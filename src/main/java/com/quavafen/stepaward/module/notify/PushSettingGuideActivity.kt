/*
 * Shows a bottom-anchored guide screen for the push-permission flow, opened with an entry-source
 * extra. initView sizes the window and records an analytics event carrying that source. initData
 * plays a voice prompt, and the screen closes itself after four seconds or on a tap of the root
 * view.
 */
package com.quavafen.stepaward.module.notify

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.activity.BaseBindActivity
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.databinding.ActivityPushSettingGuideBinding
import com.quavafen.stepaward.module.player.XPlayer
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadUtils2

class PushSettingGuideActivity : BaseBindActivity<ActivityPushSettingGuideBinding>() {
    companion object {
        /**
         * The extra is written under the same decoded key that initView reads back.
         */
        fun startActivity(context: Context, enterSource: String) {
            val intent = Intent(context, PushSettingGuideActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), enterSource)
            context.startActivity(intent)
        }
    }

    private fun configWindow() {
        // 设置窗口尺寸
        val window: Window = this@PushSettingGuideActivity.window
        // Cleared decor padding plus MATCH_PARENT width let the content span the full screen
        // width. WRAP_CONTENT height with BOTTOM gravity keeps it as a panel at the bottom.
        window.decorView.setPadding(0, 0, 0, 0)

        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM // 底部显示
        window.attributes = layoutParams
    }

    override fun initData() {
        XPlayer.playRawResource(this@PushSettingGuideActivity, R.raw.voice_guide_permission_page)
        // The screen finishes automatically after 4000 ms. An earlier tap on the root view
        // finishes it sooner.
        ThreadUtils2.postMainDelayed({
            finish()
        },4000);
    }

    override fun initView() {
        configWindow()
        // A missing extra is sent to analytics as an empty string instead of null.
        val enterSource = intent.getStringExtra(StringDecoder.decode(""))
        AnalyticsTracker.trackEventPairs(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            enterSource ?: "",
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        binding.root.setOnClickListener {
            finish()
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun getBinding(layoutInflater: LayoutInflater): ActivityPushSettingGuideBinding {
        return ActivityPushSettingGuideBinding.inflate(layoutInflater)
    }
}
