/*
 * Turns the content SDK's two-stage load into one callback. Once the channels are known, it loads
 * the first channel's items and hands them to block. If either stage fails, it hands block null
 * instead.
 */
package com.quavafen.toolwidget.news

import com.obraren.content.info.InfoData
import com.obraren.content.info.InfoListener
import com.obraren.content.info.InfoLoader
import com.obraren.content.info.InfoNativeListener
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2
import unnamed.IntCallback

class NewsLoadListener(private val block: IntCallback<List<InfoData>?, Unit>?) :InfoListener {
    override fun onLoaded(loader: InfoLoader, channels: List<String>?) {
        // A fixed default channel id is used when the channel list is null or empty; otherwise the
        // first channel wins.
        var channelId = StringDecryptor.decryptStringAlt("")
        channels?.firstOrNull()?.let { channelId = it }
        loader.loadData(channelId, object: InfoNativeListener {
            override fun onLoadedContent(channel: String?, infoData: List<InfoData>?) {
                // infoData may itself be null here, and callers treat null as no data.
                block?.invoke(infoData)
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            }

            override fun onLoadedContentError(message: String?) {
                block?.invoke(null)
                LogUtils2.debugWithTag(StringDecryptor.decryptStringAlt(""), StringDecryptor.decryptStringAlt(""))
            }
        })
    }

    override fun onLoadedError(message: String?) {
        block?.invoke(null)
    }
}
