/*
 * Loads a banner ad into `container` and an interstitial ad, both gated by the same ConfigStore
 * check, and can reload the banner on a repeating timer. When the banner loads, its listener makes
 * `mFlLayout` visible and shows the ad. Closing the banner restarts the timer, and
 * `startRefreshing` starts it at once. Each timer tick posts `loadBannerAd` to the main thread,
 * which tears down the previous banner before building a new one. `release` destroys both workers
 * and cancels the timer.
 */
package com.quavafen.stepaward.module.review_ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import com.obraren.tool.utils.ThreadUtils2
import java.util.Timer
import java.util.TimerTask
import unnamed.ConfigStore

class ReviewAdHelper(
    val mContext: Context,
    val container: ViewGroup,
    val mFlLayout: ViewGroup
) {

    companion object {
        /**
         * 30 * 1000L = 30000 ms. It is the delay after a close and the repeat period of every
         * timer.
         */
        private const val REFRESH_INTERVAL_MS = 30 * 1000L
    }

    private var bannerWorker: AdWorker? = null

    private var interstitialWorker: AdWorker? = null

    private var refreshTimer: Timer? = null

    fun loadBannerAd() {
        // The ad loads only when either flag is on and `isCachedFlag` is false. The same condition
        // guards the interstitial and `startRefreshing`.
        val shouldLoad = ConfigStore.isFlagEnabled() || ConfigStore.isEnabled()
        if (shouldLoad && !ConfigStore.isCachedFlag()) {
            val bannerParams = AdWorkerParams().apply {
                setBannerContainer(container)
            }
            // Clearing the container and destroying the old worker before replacing it keeps a
            // timed reload from leaving the previous banner in place.
            if (bannerWorker != null) {
                container.removeAllViews()
                bannerWorker?.destroy()
            }
            bannerWorker = AdWorker(
                mContext,
                SceneAdRequest(StringDecryptor.decryptStringAlt("")),
                bannerParams,
                object : SimpleAdListener() {
                    override fun onAdClosed() {
                        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                        // The first reload comes 30 s after the close, then one every 30 s until
                        // the timer is canceled.
                        scheduleRefresh(delay = REFRESH_INTERVAL_MS)
                    }

                    override fun onAdLoaded() {
                        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                        mFlLayout.visibility = View.VISIBLE
                        // The cast requires `mContext` to be an Activity; any other Context throws
                        // ClassCastException here.
                        bannerWorker?.show(mContext as Activity)
                    }

                    override fun onAdShowed() {
                        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
                    }
                },
            ).apply {
                load()
            }
        }
    }

    fun loadInterstitialAd() {
        val shouldLoad = ConfigStore.isFlagEnabled() || ConfigStore.isEnabled()
        if (shouldLoad && !ConfigStore.isCachedFlag()) {
            // No worker params are passed, so there is no container; the ad is shown as soon as it
            // finishes loading.
            interstitialWorker = AdWorker(
                mContext,
                SceneAdRequest(StringDecryptor.decryptStringAlt("")),
                null,
                object : SimpleAdListener() {
                    override fun onAdLoaded() {
                        interstitialWorker?.show(mContext as Activity)
                    }
                },
            ).apply {
                load()
            }
        }

    }

    private fun scheduleRefresh(delay: Long) {
        // Canceling first means each call replaces the earlier schedule, so only the newest timer
        // keeps firing.
        refreshTimer?.cancel()
        refreshTimer = Timer()
        refreshTimer?.schedule(
            object : TimerTask() {
                override fun run() {
                    // A TimerTask runs on the Timer's own background thread, while `loadBannerAd`
                    // touches views, so the call is posted to the main thread.
                    ThreadUtils2.runOnMainThread {
                        loadBannerAd()
                    }

                }
            },
            /* delay = */ delay,
            /* period = */ REFRESH_INTERVAL_MS
        )
    }

    fun release() {
        bannerWorker?.destroy()
        bannerWorker = null

        interstitialWorker?.destroy()
        interstitialWorker = null

        refreshTimer?.cancel()
    }

    fun startRefreshing() {
        if ((ConfigStore.isFlagEnabled() || ConfigStore.isEnabled()) && !ConfigStore.isCachedFlag()) {
            // A delay of 0 loads a banner right away, then reloads it every 30 s.
            scheduleRefresh(delay = 0)
        }
    }

}
