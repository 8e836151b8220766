package com.quavafen.stepaward.base.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A seconds countdown in a coroutine scope.
 */
object Timer {

    /** Calls onTick with the seconds left (seconds down to 1), one a second, then onFinish. */
    fun countDown(seconds: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: () -> Unit): Job {
        return scope.launch {
            for (left in seconds downTo 1) {
                onTick(left)
                delay(1000)
            }
            onFinish()
        }
    }
}
