/*
 * Exposes a MutableLiveData as read-only LiveData by upcasting the same instance.
 */
package com.obraren.tool.base.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.toImmutable(): LiveData<T> {
    return this
}
