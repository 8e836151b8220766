/*
 * Runs a startup action, then a retried follow-up, only when the cached config string differs from
 * a decoded constant, and otherwise does nothing.
 */
package com.quavafen.stepaward.business.startup

import com.quavafen.stepaward.base.utils.ktx.retryOnFailure
import com.obraren.step_obraren.StringDecryptor.decryptStringAlt
import com.obraren.tool.utils.LogUtils2
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import unnamed.ConfigStore

object GuardedLauncher {

    private const val MAX_ATTEMPTS = 5
    @JvmField
    val TAG_PRIMARY = decryptStringAlt("")
    @JvmField
    val TAG_SECONDARY = decryptStringAlt("")
    private val TAG_PRIVATE = decryptStringAlt("")

    @JvmStatic
    fun runIfAllowed(
        doOnly: () -> Unit,
        whenAttemptFailed: (Int) -> Unit,
        doOnSuccess: () -> Unit,
        coroutineContext: CoroutineContext = Dispatchers.Main,
    ) {
        LogUtils2.debugWithTag(TAG_PRIVATE, ConfigStore.getCachedString())
        if (decryptStringAlt("") != ConfigStore.getCachedString()) {
            // doOnly runs to completion before retrying starts.
            doOnly.invoke()

            // The limit of 5 and both callbacks go to retryOnFailure with the context, which is
            // Main by default.
            retryOnFailure(
                times = MAX_ATTEMPTS,
                whenFailed = whenAttemptFailed,
                onSuccess = doOnSuccess,
                coroutineContext = coroutineContext
            )
        }
    }
}
