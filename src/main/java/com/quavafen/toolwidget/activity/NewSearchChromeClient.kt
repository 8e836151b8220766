/*
 * Chrome client for the search WebView; both overrides only call the base class, so progress and
 * page titles are not used.
 */
package com.quavafen.toolwidget.activity

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class NewSearchChromeClient:WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }
}
