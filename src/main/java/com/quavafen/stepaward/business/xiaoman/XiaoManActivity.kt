/*
 * Hosts a content scene from ContentSdk for a scene id passed in the launch intent, placing the
 * scene's native fragment in the layout_content container. The activity registers itself as the
 * scene's XiaomanExtra, so the scene can set the title bar text and close the activity. When a
 * scene exists, back presses go to it. On destroy, the time since initView is reported with the
 * scene id, and then the scene is destroyed.
 */
package com.quavafen.stepaward.business.xiaoman

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavafen.stepaward.base.activity.BaseBindActivity
import com.quavafen.stepaward.base.utils.StatusBarUtils2
import com.obraren.content.ContentSdk
import com.obraren.content.scene.xiaoman.XiaomanExtra
import com.obraren.content.scene.xiaoman.XiaomanFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.stepaward.business.R
import com.obraren.stepaward.business.databinding.ActivityXiaoManBinding
import com.obraren.tool.utils.DeviceUtils
import unnamed.EventTracker
import unnamed.onClick

class XiaoManActivity : BaseBindActivity<ActivityXiaoManBinding>(), XiaomanExtra {

    /**
     * Stays null when the intent has no scene extra; in that case nothing is placed in the
     * container and back presses use the default behaviour.
     */
    private var xiaoManFrag: XiaomanFragment? = null
    private var startTime = 0L
    /**
     * Stays empty without the extra, which skips the stay-time report in onDestroy.
     */
    private var sceneId = ""


    override fun getBinding(inflater: LayoutInflater): ActivityXiaoManBinding {
        return ActivityXiaoManBinding.inflate(inflater)
    }

    override fun initData() {
        intent?.run {
            if (hasExtra(StringDecoder.decode(""))) {
                sceneId = getStringExtra(StringDecoder.decode(""))!!
                xiaoManFrag = ContentSdk.api().launchXiaoman(sceneId).fragment
            }
        }
        xiaoManFrag?.run {
            // Registered before the fragment is attached, so the scene can call onFinishActivity
            // and onReceivedTitle.
            setExtraFunction(this@XiaoManActivity)
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_content, nativeFragment)
                .commitAllowingStateLoss()
        }

    }

    override fun initView() {
        startTime = System.currentTimeMillis()

        StatusBarUtils2.setActivityStatusBarMode(this, false)

        // push the title bar below the status bar
        val statusHeight: Int = DeviceUtils.getStatusBarHeight(this)
        val titleParams = binding.layoutTitle.layoutParams as ConstraintLayout.LayoutParams
        // For example, a status bar height of 72 px gives the title a 72 px top margin.
        titleParams.topMargin = statusHeight
        binding.layoutTitle.layoutParams = titleParams

        binding.ivBack.onClick {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // When a scene exists, super is never called, so the scene must call onFinishActivity to
        // close the screen.
        if (xiaoManFrag == null) {
            super.onBackPressed()
        } else {
            xiaoManFrag?.backPressed()
        }
    }

    override fun onDestroy() {
        if(sceneId.isNotEmpty()){
            val currentTimeMillis = System.currentTimeMillis()
            // For example, startTime 10000 and destroy at 25500 report "15500" milliseconds.
            val stayTime = currentTimeMillis - startTime
            EventTracker.reportStayTime(stayTime.toString(), sceneId)
        }

        xiaoManFrag?.destroy()
        super.onDestroy()
    }

    override fun onFinishActivity() {
        finish()
    }

    override fun onReceivedTitle(title: String?) {
        // A null title leaves the current text unchanged.
        title?.run {
            binding.layoutTitle.text = title
        }
    }
}
