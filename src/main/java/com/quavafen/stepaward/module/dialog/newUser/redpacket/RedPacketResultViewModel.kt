/*
 * Backs a reward result dialog by exposing a NewUserRepository's reward and error streams
 * unchanged and pushing text, visibility and amount values into its own Live fields for the view
 * to observe. Most outputs branch on ConfigFlags.isDifferentEcpm(), and several also branch on
 * PushPermissionHelper.isPushEnabled(). initData should run first, because getReward,
 * updateAmount, processRemainingAdTimesVisible and flowAdPosition read the amountDouble flag it
 * stores. Analytics go through AnalyticsTracker, and the animation notice goes through
 * SceneAdSdk.postEvent.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.quavafen.stepaward.base.utils.ConfigFlags
import com.quavafen.stepaward.module.dialog.newUser.NewUserRepository
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.base.ext.parseDoubleOrZero
import com.obraren.tool.utils.LogUtils2

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.Pair

import org.json.JSONObject

import unnamed.PushPermissionHelper

class RedPacketResultViewModel : AbstractViewModel() {

    /**
     * The repository performs the request, so results of getReward arrive through liveReward and
     * liveError rather than as a return value.
     */
    private val repo = NewUserRepository()

    val liveReward: Live<NewPeopleReward> = repo.rewardLive()

    val liveError: Live<String> = repo.errorLive()

    val liveLowEcpmAmoutFlag: Live<String> = Live()
    val liveTvWithdraw: Live<String> = Live()
    val liveWithdrawClick: Live<Boolean> = Live()
    val liveIncentiveVideo: Live<Boolean> = Live()
    val liveTvDouble: Live<String> = Live()
    val liveIvDoubleMovieVisible: Live<Int> = Live()
    val liveRemainingAdTimesTips: Live<SpannableStringBuilder> = Live()
    val liveRemainingAdTimesTipsVisible: Live<Int> = Live()
    val liveAmount: Live<Pair<String, Boolean>> = Live()

    /**
     * Set only by initData and false until then; it selects the request flag, the second value of
     * liveAmount and the flowAdPosition choice.
     */
    private var amountDouble = false
    /**
     * Refreshed from reward.surplusAdNum only in the differing-ecpm case; otherwise it keeps its
     * last value, starting at 0.
     */
    var remainingAdTimes = 0

    fun initData(amountDouble: Boolean) {
        this.amountDouble = amountDouble
    }

    /**
     * There are three cases: with differing ecpm, the text embeds the count and colours it with
     * color_FBEC00; with push enabled, a decoded keyword is coloured; otherwise plain text is set
     * with no span.
     */
    fun getRemainingAdTimesTips(reward: NewPeopleReward) {
        if (ConfigFlags.isDifferentEcpm()) {
            remainingAdTimes = reward.surplusAdNum
            // For example, surplusAdNum 3 builds prefix + "3" + suffix, and spannableText colours
            // the first match of "3" in that combined text.
            liveRemainingAdTimesTips.setValue(
                spannableText(
                    StringDecoder.decode("") + remainingAdTimes + StringDecoder.decode(""),
                    remainingAdTimes.toString(),
                    R.color.color_FBEC00
                )
            )
        } else if (PushPermissionHelper.isPushEnabled()
        ) {
            liveRemainingAdTimesTips.setValue(
                spannableText(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    R.color.color_FBEC00
                )
            )
        } else {
            liveRemainingAdTimesTips.setValue(
                SpannableStringBuilder(
                    StringDecoder.decode("")
                )
            )
        }
    }

    /**
     * The third argument is 1 when amountDouble is true and 0 otherwise.
     */
    fun getReward(redEnvelopeType: Int, ecpm: String) {
        repo.requestReward(
            redEnvelopeType,
            ecpm,
            if (amountDouble) 1 else 0
        )
    }

    /**
     * BigDecimal.valueOf uses the double's string form, so "1.005" rounds HALF_UP to "1.01" and
     * "2.5" becomes "2.50"; toPlainString avoids exponent notation.
     */
    fun updateAmount(data: String) {
        liveAmount.setValue(
            BigDecimal.valueOf(data.parseDoubleOrZero()).setScale(2, RoundingMode.HALF_UP).toPlainString() to amountDouble
        )
    }

    /**
     * Both branches set liveIvDoubleMovieVisible to VISIBLE when push is enabled and GONE
     * otherwise; only the decoded text sent to liveTvDouble differs between the four paths.
     */
    fun processDifferentEcpm() {
        if (ConfigFlags.isDifferentEcpm()) {
            liveTvDouble.setValue(StringDecoder.decode(""))
            if (PushPermissionHelper.isPushEnabled()
            ) {
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveIvDoubleMovieVisible.setValue(View.GONE)
            }
        } else {
            if (PushPermissionHelper.isPushEnabled()
            ) {
                liveTvDouble.setValue(StringDecoder.decode(""))
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveTvDouble.setValue(StringDecoder.decode(""))
                liveIvDoubleMovieVisible.setValue(View.GONE)
            }
        }
    }

    fun doubleIncentiveVideoAdId(): String {
        return if (ConfigFlags.isDifferentEcpm()) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * This only raises the signal; whatever observes liveWithdrawClick performs the action.
     */
    fun processTvWithdrawClick() {
        liveWithdrawClick.setValue(true)
    }

    /**
     * Only the differing-ecpm branch also hides the double-movie icon; the other branch leaves its
     * visibility as it was.
     */
    fun processDoubleDifferentEcpm() {
        if (ConfigFlags.isDifferentEcpm()) {
            liveTvWithdraw.setValue(StringDecoder.decode(""))
            liveIvDoubleMovieVisible.setValue(View.GONE)
        } else {
            liveTvWithdraw.setValue(StringDecoder.decode(""))
        }
    }

    fun processLowEcpAmountFlag() {
        liveLowEcpmAmoutFlag.setValue(StringDecoder.decode(""))
    }

    fun processRemainingAdTimesVisible() {
        if (ConfigFlags.isDifferentEcpm()) {
            liveRemainingAdTimesTipsVisible.setValue(if (remainingAdTimes != 0) View.GONE else View.GONE)
        } else {
            if (amountDouble) {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            } else {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            }
        }
    }

    /**
     * The getter is evaluated on each read, so it reflects the current flag and amountDouble
     * across four combinations.
     */
    val flowAdPosition: String get() = if (ConfigFlags.isDifferentEcpm()) {
        if (amountDouble) StringDecoder.decode("") else StringDecoder.decode("")
    } else {
        if (amountDouble) StringDecoder.decode("") else StringDecoder.decode("")
    }

    /**
     * 红包事件统计
     */
    fun trackRedPacketDialogShow(ecpmStatus: Boolean) {
        // The event name is picked by ecpmStatus, and no properties are passed; the two methods
        // below follow the same pattern.
        AnalyticsTracker.trackEvent(if (ecpmStatus) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    fun clickCloseButton(ecpmStatus: Boolean) {
        AnalyticsTracker.trackEvent(if (ecpmStatus) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    fun dialogClick(ecpmStatus: Boolean) {
        AnalyticsTracker.trackEvent(if (ecpmStatus) StringDecoder.decode("") else StringDecoder.decode(""), null)
    }

    /**
     * Colours only the first occurrence of keyWorld with colour resource i, resolved against
     * Utils.getApp(), and returns the text unstyled when keyWorld is absent. For example, "left 3
     * times" with "3" spans 5 to 6. SPAN_EXCLUSIVE_INCLUSIVE extends the colour to text inserted
     * at the end. An exception inside is discarded, and the builder is still returned.
     */
    fun spannableText(text: String, keyWorld: String, i: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        try {
            if (text.contains(keyWorld)) {
                val position = text.indexOf(keyWorld)
                val end = position + keyWorld.length
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            Utils.getApp(),
                            i
                        )
                    ),
                    position,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {
        }
        return builder
    }

    fun notifyWebRedPacketAnimation(open: Boolean) {
        try {
            val data = JSONObject()
            // Open maps to 2 and closed to 1; the JSON is posted as a string, and any failure is
            // only logged.
            val status = if (open) 2 else 1
            data.put(StringDecoder.decode(""), status)
            SceneAdSdk.postEvent(StringDecoder.decode(""), data.toString())
        } catch (e: Exception) {
            LogUtils2.debug(StringDecoder.decode("") + e.message)
        }
    }
}
