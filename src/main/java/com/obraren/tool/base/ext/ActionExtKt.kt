/*
 * Two inline helpers: one runs a block and logs any Exception instead of rethrowing it, the other
 * runs a block only on a non-null receiver.
 */
package com.obraren.tool.base.ext

import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2

/**
 * 不向外界抛出异常的执行
 */
inline fun runCatching(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        LogUtils2.debug(StringDecryptor.decryptString("") + e.message)
    }
}

/**
 * 如果不为空，那么就执行
 */
inline fun <reified T> Any?.ifNotNull(action: T.() -> Unit) {
    // The cast to the reified T is checked, so a receiver of another type throws
    // ClassCastException.
    this?.let { action(this as T) }
}
