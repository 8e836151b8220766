/*
 * Shows a red-packet reward result screen in two modes, chosen by amountDouble: the first packet,
 * or a doubled packet. initData wires the view model's LiveData to the views and starts the reward
 * request. It also starts three paths that reveal the action buttons: a 10 s progress countdown, a
 * 5 s delay, and a feed ad whose display ends the countdown early. In first-packet mode it also
 * loads an interstitial-style ad and runs a separate countdown; whichever of the two finishes
 * second shows that ad. Timers, ads and view animations are released in onDestroy.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.ConfigFlags
import com.quavafen.stepaward.base.activity.BaseBindActivity
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.StatusBarUtils2
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ToastUtils2
import com.quavafen.stepaward.databinding.ActivityRedPacketResultBinding
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.ext.parseDoubleOrZero
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.ThreadUtils2
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import unnamed.ActivityRecorder
import unnamed.onClick
import unnamed.show

class RedPacketResultDialog : BaseBindActivity<ActivityRedPacketResultBinding>() {
    private val vm by viewModels<RedPacketResultViewModel>()
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(
            this,
            R.anim.anim_red_packet_result
        )
    }
    /**
     * Holds the current progress countdown so releaseCountDown can cancel it from any path.
     */
    private var countDownTimer: CountDownTimer? = null

    @Autowired
    @JvmField
    var amountDouble: Boolean = false

    @Autowired
    @JvmField
    var redPacketValue: String = ""

    @Autowired
    @JvmField
    var ecpm: String = ""

    /**
     * Starts at 5, so the progress bar is already partly filled, and each tick adds one up to the
     * countdown's progress cap.
     */
    private var countDownProgress: Int = 5
    private var flowAd: AdWorker? = null
    /**
     * Filled from the first reward's rewardCoid and passed to the double-video route; it stays ""
     * if the reward has not arrived yet.
     */
    var value = "" // 翻倍广告记录的红包金额

    override fun getBinding(inflater: LayoutInflater): ActivityRedPacketResultBinding {
        return ActivityRedPacketResultBinding.inflate(inflater)
    }

    /**
     * The custom exit transition is applied only in doubled mode, after super.finish.
     */
    override fun finish() {
        super.finish()
        if (amountDouble) {
            overridePendingTransition(0, R.anim.activity_new_packet_exit)
        }
    }

    /**
     * The order here matters: the view model is initialised before any LiveData is observed, and
     * getReward(0, ecpm) is called before the reward observer is attached.
     */
    override fun initData() {
        vm.initData(amountDouble)
        startCountDown(10 * 1000L, 100)
        delayDoubleView()
        loadFlowAd()
        binding.redPacketLayoutAmountRate.setAlpha(0f)
        binding.redPacketTvAmount.setTypeface(
            Typeface.createFromAsset(
                assets,
                StringDecoder.decode("")
            )
        )
        vm.trackRedPacketDialogShow(amountDouble)
        if (amountDouble) {
            binding.redPacketTvAmount.setAnimationDuration(1500L)
            binding.redPacketTvAmount.setAnimationInterpolator(FastOutSlowInInterpolator())
            // In doubled mode the amount view starts from the incoming redPacketValue, and later
            // liveAmount updates replace it.
            binding.redPacketTvAmount.setText(redPacketValue, false)
            vm.processDoubleDifferentEcpm()
        } else {
            vm.processDifferentEcpm()
        }
        vm.getReward(0, ecpm)
        // Each reward result runs the mode-specific handler first, then asks the view model for
        // tips and updates the displayed amount from rewardCoid, which comes back through
        // liveAmount.
        vm.liveReward.observe(this) {
            if (!amountDouble) {
                receiveFirstPacketDoSomething(it)
            } else {
                receiveDoublePacketDoSomething(it)
            }
            SceneAdSdk.postEvent(
                StringDecoder.decode(""), ""
            )
            vm.getRemainingAdTimesTips(it)
            vm.updateAmount(it.rewardCoid)
        }
        vm.liveError.observe(this) {
            ToastUtils2.showToast(this, it)
        }
        vm.liveLowEcpmAmoutFlag.observe(this) {
            binding.redPacketTvAmountFlag.show()
            binding.redPacketTvAmountFlag.setText(it)
            amountRateAnimationIn(binding.redPacketTvAmountFlag)
        }
        vm.liveTvWithdraw.observe(this) {
            binding.redPacketTvWithdraw.setText(it)
        }
        // Navigates to the incentive-video route and closes this screen so it does not stay
        // underneath.
        vm.liveIncentiveVideo.observe(this) {
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .navigation()
            finish()
        }
        // The click is recorded with true here and with false from the double button.
        vm.liveWithdrawClick.observe(this) {
            vm.dialogClick(true)
            SceneAdSdk.postEvent(StringDecoder.decode(""), "")
            finish()
        }
        vm.liveTvDouble.observe(this) {
            binding.redPacketTvDouble.setText(it)
        }
        vm.liveIvDoubleMovieVisible.observe(this) {
            binding.redPacketIvDoubleMovie.setVisibility(it)
        }
        vm.liveRemainingAdTimesTips.observe(this) {

        }

        vm.liveRemainingAdTimesTipsVisible.observe(this) {

        }

        vm.liveAmount.observe(this) {
            binding.redPacketTvAmount.setText(it.first, it.second)
        }
        // The plaque ad and its timer run only in first-packet mode.
        if (!amountDouble) {
            loadTimerPlaque()
            startPlaqueTimer()
        }
    }

    /**
     * Hides the rate layout until a reward animates it in, and binds the close, double and
     * withdraw buttons.
     */
    override fun initView() {
        StatusBarUtils2.setActivityStatusBarMode(this, false)
        binding.redPacketLayoutAmountRate.setAlpha(0f)
        binding.redPacketIvClose.onClick {
            vm.clickCloseButton(amountDouble)
            vm.notifyWebRedPacketAnimation(amountDouble)
            finish()
        }
        // Opens the video route with the view model's double ad id and the recorded first value,
        // then finishes.
        binding.redPacketLayoutDoubleMovie.onClick {
            if (!amountDouble) {
                AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
            }
            vm.dialogClick(false)
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), vm.doubleIncentiveVideoAdId())
                .withString(StringDecoder.decode(""), value)
                .navigation()
            finish()
        }
        // The withdraw tap is only passed to the view model; any navigation that follows comes
        // through the LiveData observed in initData.
        binding.redPacketTvWithdraw.onClick {
            vm.processTvWithdrawClick()
        }
    }

    /**
     * Releases both ad workers, cancels the plaque Job and the countdown, and clears the looping
     * animations started in flowAdShowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        flowAd?.destroy()
        timerPlaqueAd?.release()
        plaqueTimer?.cancel()
        timerPlaqueAd?.release()
        binding.redPacketTvWithdraw.clearAnimation()
        binding.redPacketLayoutDoubleMovie.clearAnimation()
        releaseCountDown()
    }

    /**
     * Nulling the reference keeps later calls from cancelling a timer that is already stale.
     */
    private fun releaseCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The tick interval is time / progress, so progress must not be zero; for example, 10000 ms /
     * 100 gives a 100 ms tick. Starting from 5, about 95 ticks fill the bar to the cap of 100, and
     * onFinish then reveals the buttons.
     */
    private fun startCountDown(time: Long, progress: Int) {
        if (isDestroyed) return
        releaseCountDown()
        countDownTimer =
            object : CountDownTimer(time, time / progress) {
                override fun onFinish() {
                    flowAdShowed()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Ticks can still arrive after destruction, so the binding is only touched
                    // while the activity is alive.
                    if (!isDestroyed) {
                        countDownProgress += 1
                        if (countDownProgress > progress) {
                            countDownProgress = progress
                        }
                        binding.redPacketLayoutPb.setProgress(countDownProgress)
                    }
                }
            }
        countDownTimer?.start()
    }

    /**
     * Main-thread coroutine scope that hosts the plaque countdown.
     */
    private val scope = MainScope()

    /**
     * Reveals the buttons 5 s after initData, whether or not the feed ad ever shows.
     */
    private fun delayDoubleView() {
        ThreadUtils2.postMainDelayed({
            flowAdShowed()
        }, 5000)
    }

    /**
     * Hides the loading group and shows either the withdraw group (doubled mode) or the double
     * group (first packet), each with the Lottie animation and a looping button animation. It can
     * run from ad display, countdown end or the 5 s delay.
     */
    private fun flowAdShowed() {
        ViewUtils.hide(binding.redPacketGroupLoading)
        vm.processRemainingAdTimesVisible()
        if (amountDouble) {
            binding.redPacketGroupWithdraw.show()
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketTvWithdraw.startAnimation(animation)
        } else {
            binding.redPacketGroupDouble.show()
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketLayoutDoubleMovie.startAnimation(animation)
        }
        binding.redPacketIvClose.show()
    }

    /**
     * Loads the feed ad into redPacketLayoutAd at the view model's position. The container is
     * shown on load, and a successful show stops the countdown and reveals the buttons at once.
     */
    private fun loadFlowAd() {
        val worderParams = AdWorkerParams()
        worderParams.setBannerContainer(binding.redPacketLayoutAd)
        val adRequest = SceneAdRequest(vm.flowAdPosition)
        flowAd = AdWorker(this, adRequest, worderParams)
        flowAd?.setAdListener(object : SimpleAdListener() {

            override fun onAdLoaded() {
                binding.redPacketLayoutAd.show()
                flowAd?.show(this@RedPacketResultDialog)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                super.onAdShowFailed(errorInfo)
                LogUtils2.debug(StringDecoder.decode("") + vm.flowAdPosition + "  ")
            }

            override fun onAdShowed() {
                super.onAdShowed()
                LogUtils2.debug(StringDecoder.decode("") + vm.flowAdPosition + "  ")
                releaseCountDown()
                flowAdShowed()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                LogUtils2.debug(StringDecoder.decode("") + vm.flowAdPosition + "  ")
            }
        })
        flowAd?.load()
    }

    /**
     * In low-eCPM mode the view model supplies the flag text after 2 s. Otherwise the rate text
     * shows the reward minus the incoming value: for example, rewardCoid "1.5" and redPacketValue
     * "0.5" give 1.0, which fades in after 2 s.
     */
    private fun receiveDoublePacketDoSomething(data: NewPeopleReward) {
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
        if (ConfigFlags.isLowEcpmMode()) {
            ThreadUtils2.postMainDelayed({
                vm.processLowEcpAmountFlag()
            }, 2000)
        } else {
            binding.redPacketTvAmountRate.setText(
                StringDecoder.decode("") +
                    (data.rewardCoid.parseDoubleOrZero() - redPacketValue.parseDoubleOrZero())
            )
            ThreadUtils2.postMainDelayed({
                binding.redPacketLayoutAmountRate.show()
                amountRateAnimationIn(binding.redPacketLayoutAmountRate)
            }, 2000)
        }
    }

    /**
     * Marks the guide as finished, records this activity and keeps the reward value for the double
     * route.
     */
    private fun receiveFirstPacketDoSomething(data: NewPeopleReward) {
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), null)
        GuideRewardUtils.setIsFinishGuide(true)
        ActivityRecorder.record(this)
        value = data.rewardCoid
        if (ConfigFlags.isLowEcpmMode()) {
            ThreadUtils2.postMainDelayed({
                binding.redPacketTvAmountFlag.show()
                binding.redPacketTvAmountFlag.setText(StringDecoder.decode(""))
                amountRateAnimationIn(binding.redPacketTvAmountFlag)
            }, 2000)
        }
    }

    /**
     * Back presses are swallowed by not calling super, so the screen closes only through its
     * buttons or the LiveData routes.
     */
    override fun onBackPressed() {
    }

    /**
     * Animates the decoded property of view from 0 to 1 over 2000 ms, and the out animation starts
     * when it ends.
     */
    private fun amountRateAnimationIn(view: View) {
        val av = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0f, 1f)
        av.duration = 2000
        av.start()
        av.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                amountRateAnimationOut(view)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Both animators start together in the set. The first moves to minus base_dp_20 in 1000 ms,
     * and the second runs from 1 to 0 over 2000 ms.
     */
    private fun amountRateAnimationOut(view: View) {
        val set = AnimatorSet()
        val translatay = ObjectAnimator.ofFloat(
            view,
            StringDecoder.decode(""),
            -resources.getDimension(R.dimen.base_dp_20)
        )
        translatay.duration = 1000
        val alphator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 1f, 0f)
        alphator.duration = 2000
        set.play(translatay).with(alphator)
        set.start()
    }

    /**
     * Set true once the plaque ad has loaded; the timer reads it when it finishes.
     */
    var timerPlaqueLoading = false
    var timerPlaqueAd: AdWorker? = null
    private var plaqueTimer: Job? = null

    /**
     * Both flags are reset first so a reload restarts the handshake. If the timer has already
     * finished when the ad loads, the ad is shown immediately; otherwise the flag lets the timer
     * show it.
     */
    private fun loadTimerPlaque() {
        timerPlaqueLoading = false
        plaqueTimerFinish = false
        val worder = AdWorker(ActivityUtils.getTopActivity(), SceneAdRequest(StringDecoder.decode("")), null, object :
            SimpleAdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (plaqueTimerFinish) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                timerPlaqueLoading = true
            }
        })
        worder.load()
        timerPlaqueAd = worder
    }

    /**
     * Set true when the plaque countdown ends; the ad's onAdLoaded reads it.
     */
    var plaqueTimerFinish = false
    /**
     * Counts down from 9 via Timer.countDown in scope, logging each tick. At the end it shows the
     * plaque ad only if it has already loaded, and otherwise leaves the showing to onAdLoaded.
     */
    private fun startPlaqueTimer() {
        scope.launch {
            plaqueTimer = Timer.countDown(9, this, {
                LogUtils2.debug(StringDecoder.decode("") + it)
            }) {
                if (timerPlaqueLoading) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                plaqueTimerFinish = true
            }
        }
    }

}
