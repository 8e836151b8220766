package com.quavafen.stepaward.base.utils.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Runs [onSuccess] in [coroutineContext]; while it throws, tells [whenFailed] the attempt (from 1)
 * and tries again, [times] attempts in all.
 */
fun retryOnFailure(
    times: Int,
    whenFailed: (Int) -> Unit,
    onSuccess: () -> Unit,
    coroutineContext: CoroutineContext = Dispatchers.Main,
): Job = CoroutineScope(coroutineContext).launch {
    for (attempt in 1..times) {
        try {
            onSuccess()
            return@launch
        } catch (e: Exception) {
            whenFailed(attempt)
        }
    }
}
