/*
 * Receives ticks from the update timer that NewsWidgetManager starts, and on each tick broadcasts
 * a widget refresh without fetching any data. It ignores subscription, error and completion
 * events.
 */
package com.quavafen.toolwidget.news

import android.content.Context
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class WidgetUpdateObserver(private val context: Context?) : Observer<Long> {
    fun onTick(t: Long) {
        LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
        // Runs every updateInterval regardless of whether new data was fetched.
        NewsWidgetManager.notifyWidgetUpdate(context)
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Long) {
        onTick(t)
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
