/*
 * Shows a full-screen new-user red packet screen. It plays an entrance animation, loads a feed ad
 * into a banner container and counts a label down from 7 to 1. A Runnable posted for 8 seconds
 * later tracks an event and finishes the activity. Tapping the finger animation cancels that
 * Runnable, tracks its own event and finishes early. Back presses are swallowed, so this code
 * closes the screen only through the timer or the tap.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.quavafen.stepaward.R
import com.quavafen.stepaward.databinding.ActivityNewPeopleRedPacketBinding
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadUtils2
import com.quavafen.stepaward.base.activity.BaseBindActivity
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.StatusBarUtils2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.onClick
import unnamed.show

class NewPeopleRedPacketDialog : BaseBindActivity<ActivityNewPeopleRedPacketBinding>() {
    /**
     * Created in loadFlowAd; the safe call in onDestroy skips it if it was never created.
     */
    private var flowAd: AdWorker? = null

    private val animation by lazy { AnimationUtils.loadAnimation(this, R.anim.activity_new_packet_in) }
    /**
     * The same instance is posted in initData and removed in the finger click handler, so the
     * removal matches the pending post.
     */
    private val run = Runnable {
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
        finish()
    }

    private fun loadFlowAd() {
        val adWorkerParams = AdWorkerParams()
        // onAdLoaded makes this container visible before the ad is shown in it.
        adWorkerParams.setBannerContainer(binding.newPeopleFlowAd)
        val request = SceneAdRequest(StringDecoder.decode(""))
        flowAd = AdWorker(this, request, adWorkerParams).apply {
            setAdListener(object : SimpleAdListener() {
                override fun onAdLoaded() {
                    binding.newPeopleFlowAd.show()
                    flowAd?.show(this@NewPeopleRedPacketDialog)
                }
            })
        }
        // load runs only after the apply result is assigned, so flowAd is set before any load
        // callback reads it.
        flowAd?.load()
    }

    override fun getBinding(inflater: LayoutInflater): ActivityNewPeopleRedPacketBinding {
        return ActivityNewPeopleRedPacketBinding.inflate(inflater)
    }

    override fun initData() {
        loadFlowAd()
        // count down from 7 to 1, one step per second
        lifecycleScope.launch {
            // onEach delays before each value, so 7 appears after 1 s and 1 appears after 7 s, one
            // second before the auto-close.
            val flow = arrayOf(7, 6, 5, 4, 3, 2, 1)
            flow.asFlow().onEach {
                delay(1000)
            }.collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    // Each count has a decoded suffix appended.
                    binding.newPeopleTvTime.text = "$value${StringDecoder.decode("")}"
                }
            })
        }
        // close automatically after 8 seconds
        ThreadUtils2.postMainDelayed(run, 8000L)
    }

    override fun initView() {
        StatusBarUtils2.setActivityStatusBarMode(this, false)
        binding.newPeopleIvBg.startAnimation(animation)
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // The finger, and with it the early-close tap, is shown only once the entrance
                // animation ends.
                binding.newPeopleLottieFinger.show()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
        binding.newPeopleLottieFinger.onClick {
            // Removing the pending close keeps the 8-second Runnable from finishing again and
            // tracking its event after the tap.
            run.let { ThreadUtils2.removeMainCallbacks(it) }
            AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad worker is released after the base class's onDestroy.
        flowAd?.destroy()
    }


    /**
     * The empty body drops back presses, so the back key cannot close this screen.
     */
    override fun onBackPressed() {

    }

}
