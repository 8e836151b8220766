/*
 * Implements AnalyticsService as an ARouter route that forwards setup, lock-screen toggling and
 * lock callbacks to LockScreenSdk. The six-argument init does the real SDK setup; the
 * single-argument one does nothing. Listener lambdas are wrapped in an adapter so the SDK receives
 * an LAListener.
 */
package com.obraren.tool.function

import android.app.Application
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.didi.union.LAListener
import com.obraren.tool.utils.LogUtils2

import unnamed.AnalyticsService
import unnamed.LockScreenSdk
import unnamed.SceneAdsManager

@Route(path = "/toollockscreen/provider/LAService")
class LockScreenProvider : AnalyticsService {

    private class LockListenerAdapter(private val listener: (Context, Intent, String) -> Unit) : LAListener {
        override fun lock(context: Context, intent: Intent, scene: String) {
            listener(context, intent, scene)
        }
    }

    override fun init(context: Context) {
    }

    override fun init(
        application: Application,
        dexKey: String,
        prdId: String,
        lsContentId: String,
        testMode: Boolean,
        netMode: Int
    ) {
        LockScreenSdk.initSdk(application, dexKey, prdId, lsContentId, testMode, netMode)
        // The logging switch is read once here, so the SDK gets its value at init time only.
        LockScreenSdk.setDebugMode(LogUtils2.isEnabled())
    }

    /**
     * This state comes from SceneAdsManager rather than being tracked by this class.
     */
    override fun isInitialized(): Boolean = SceneAdsManager.isSdkInitialized()

    override fun setLockListener(listener: (Context, Intent, String) -> Unit) {
        LockScreenSdk.setLockListener(LockListenerAdapter(listener))
    }

    override fun setLAEnabled(enabled: Boolean) {
        LockScreenSdk.setLAEnabled(enabled)
    }
}
