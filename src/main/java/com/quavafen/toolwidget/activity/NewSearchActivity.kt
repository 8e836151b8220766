/*
 * Shows either a ranked list of hot news items from a local cache or a WebView that loads a URL
 * made by joining a fixed prefix with a title. On start, init reads a title and a mode from the
 * launching intent, sets up the views and list, configures the WebView, and then opens one of the
 * two modes. Tapping a list row calls jumpUrl with that row's title, which loads the page and
 * switches to the WebView. While the WebView is showing, the bottom bar's back, forward and home
 * buttons move through its history or return to the list, and refreshUI recolors the arrows to
 * match. Whether the WebView is visible is the shared state that the navigation, tracking and
 * refresh code all check.
 */
package com.quavafen.toolwidget.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.toolwidget.R
import com.quavafen.toolwidget.base.BaseHolder
import com.quavafen.toolwidget.base.BaseOutSideActivity
import com.quavafen.toolwidget.base.BaseRecycleViewAdapter
import com.quavafen.toolwidget.bean.BaiduInfoDataNew
import com.quavafen.toolwidget.news.NewsWidgetManager
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.LogUtils2

import java.net.URI
import java.net.URL

import unnamed.NewsCacheStore
import unnamed.WebViewHelper

class NewSearchActivity:BaseOutSideActivity() {


    /**
     * Rebuilds the address with the seven-argument URI constructor, which quotes characters that
     * are illegal in each part. For example, a query ending in "q=hot news" comes back as
     * "q=hot%20news". An address with no known protocol makes URL throw, and nothing here catches
     * it.
     */
    private fun getDecodeUrl(decodeUrl: String): String {
        val url = URL(decodeUrl)
        val getUrl = URI(
            url.protocol, url.userInfo, url.host, url.port, url.path,
            url.query, url.ref
        ).toString()
        return getUrl
    }

    /**
     * A value of 1 opens the list. Any other value, including the default 0 when the extra is
     * missing, loads mTitle in the WebView.
     */
    private var mType:Int = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_new_content
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init(savedInstanceState: Bundle?) {
        // With no intent, mTitle stays null and mType becomes 0.
        mTitle = intent?.getStringExtra(StringDecryptor.decrypt(""))
        mType = intent?.getIntExtra(StringDecryptor.decrypt(""),0)?:0
        // The mode is chosen last because hideWebViewAndShowList and jumpUrl act on the views and
        // clients set up by the calls above.
        addStatusBarHeight()
        initView()
        initWebview()
        if (mType == 1){
            hideWebViewAndShowList()
        }else{
            jumpUrl(mTitle)
        }
    }

     private fun initWebview(){
        findViewById<WebView>(R.id.webView)!!.overScrollMode = View.OVER_SCROLL_NEVER
        WebViewHelper.setupWebView(this,findViewById<WebView>(R.id.webView)!!,false)
        findViewById<WebView>(R.id.webView)!!.webChromeClient = NewSearchChromeClient()
        // onPageFinished calls refreshUI, so the arrow tints follow the history after every load.
        findViewById<WebView>(R.id.webView)!!.webViewClient = object :WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                refreshUI()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // A null or empty URL returns false, so the WebView handles the load itself.
                if (TextUtils.isEmpty(url)) {
                    return false
                }
                // A URL without the decrypted prefix is passed to another app through an intent
                // that carries it as data. Returning true keeps the WebView on the current page
                // even if starting the activity fails, because that failure is only printed.
                if (!url!!.startsWith(StringDecryptor.decrypt(""))) {
                    LogUtils2.debugWithTag(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""))
                    try {
                        val intent = Intent(StringDecryptor.decrypt(""), Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                return false
            }

            // This overload leaves the decision to the base class; the prefix check lives only in
            // the String overload above.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

        }
    }
    /**
     * Its data is set once in initView from the cached JSON.
     */
    private val mAdapter: BaseRecycleViewAdapter<BaiduInfoDataNew> = object : BaseRecycleViewAdapter<BaiduInfoDataNew>() {
        override fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BaseHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_news_item, parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun showItemView(holder: RecyclerView.ViewHolder, position: Int) {
            // For a position outside the data, the row keeps whatever the holder showed before.
            val itemData: BaiduInfoDataNew = data.getOrNull(position) ?: return
            var index = position + 1
            // Ranks are padded to two digits: position 0 gives "01", position 8 gives "09" and
            // position 9 gives "10".
            val stringIndex = if (index < 10) {
                "0$index"
            } else {
                index.toString()
            }
            holder.itemView.findViewById<TextView>(R.id.item_tv_num1)!!.text = stringIndex
            holder.itemView.findViewById<TextView>(R.id.item_tv_news_title1)!!.text = itemData.hotTitle
            // The count is followed by a decrypted suffix.
            holder.itemView.findViewById<TextView>(R.id.item_tv_news_content1)!!.text = itemData.hotCount.toString() + StringDecryptor.decrypt("")
            Glide.with(holder.itemView.context).load(itemData.hotImage).into(holder.itemView.findViewById<ImageView>(R.id.item_iv_news_img1)!!)
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    jumpUrl(itemData.hotTitle)
                }

            })
        }

        // Ids equal positions, so an item's id changes if the list is replaced.
        override fun getAdapterItemId(position: Int): Long {
            return position.toLong()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        // The tracking event sent depends on which mode is showing when the page is closed.
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            if (findViewById<WebView>(R.id.webView)!!.visibility == View.VISIBLE){
                NewsWidgetManager.trackPageModule(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }else{
                NewsWidgetManager.trackPageModule(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }
            finish()
        }
        findViewById<ImageView>(R.id.widget_iv_left)!!.setOnClickListener{
            goBack()
            NewsWidgetManager.trackPageModule(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        findViewById<ImageView>(R.id.widget_iv_right)!!.setOnClickListener{
            goForward()
            NewsWidgetManager.trackPageModule(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        // Returning home keeps the WebView's history, so a later forward or back acts on the old
        // pages.
        findViewById<ImageView>(R.id.widget_iv_home)!!.setOnClickListener{
            hideWebViewAndShowList()
            NewsWidgetManager.trackPageModule(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }

        val listNews = findViewById<RecyclerView>(R.id.rv_hot)
        if (listNews != null) {
            val layoutManager = LinearLayoutManager(listNews.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            listNews.layoutManager = layoutManager

            listNews.adapter = mAdapter
            // If the cache is null or empty, or parses to an empty array, the list stays empty and
            // the rest of the setup is skipped.
            val data = NewsCacheStore.getHotNewsJson()
            if (data == null || data.isEmpty()) {
                return
            }
            val parseArray = JSON.parseArray(data, BaiduInfoDataNew::class.java)
            if (parseArray == null || parseArray.isEmpty()) {
                return
            }
            if (!parseArray.isEmpty() && parseArray.size > 0) {
                mAdapter.data = parseArray
            }
        }
    }
    /**
     * Set from the intent in init; jumpUrl receives it when the page opens in WebView mode.
     */
    private var mTitle:String? = null
    /**
     * When the visible WebView has no page to go back to, the back arrow switches to the list
     * instead. The second check runs after any step back, so it also sees the history as it stands
     * after that step.
     */
    public fun goBack(){
        if (findViewById<WebView>(R.id.webView)!!.visibility == View.VISIBLE && findViewById<WebView>(R.id.webView)!!.canGoBack()){
            findViewById<WebView>(R.id.webView)!!.goBack()
            refreshUI()
        }
        if (findViewById<WebView>(R.id.webView)!!.visibility == View.VISIBLE && !findViewById<WebView>(R.id.webView)!!.canGoBack()){
            hideWebViewAndShowList()
        }
    }

    /**
     * Does nothing when the list is showing or there is no forward history.
     */
    public fun goForward(){
        if (findViewById<WebView>(R.id.webView)!!.visibility == View.VISIBLE && findViewById<WebView>(R.id.webView)!!.canGoForward()){
            findViewById<WebView>(R.id.webView)!!.goForward()
            refreshUI()
        }
    }

    private fun jumpUrl(title: String?){
        // Kotlin turns a null title into the text "null" here, so a missing title still produces
        // an address.
        val s = getDecodeUrl(StringDecryptor.decrypt("") + title)
        findViewById<WebView>(R.id.webView)!!.loadUrl(s)
        // The same URL is also reported to the analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(findViewById<WebView>(R.id.webView)!!, s);
        showWebViewAndHideList()
    }

    /**
     * Both arrows first get one tint, and each is retinted when its direction has history. Nothing
     * changes while the list is showing.
     */
    private fun refreshUI(){
        if (findViewById<WebView>(R.id.webView)!!.visibility == View.VISIBLE){
            findViewById<ImageView>(R.id.widget_iv_left)!!.setColorFilter(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<ImageView>(R.id.widget_iv_right)!!.setColorFilter(Color.parseColor(StringDecryptor.decrypt("")))
            if (findViewById<WebView>(R.id.webView)!!.canGoBack()){
                findViewById<ImageView>(R.id.widget_iv_left)!!.setColorFilter(Color.parseColor(StringDecryptor.decrypt("")))
            }

            if (findViewById<WebView>(R.id.webView)!!.canGoForward()){
                findViewById<ImageView>(R.id.widget_iv_right)!!.setColorFilter(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
    }
    public fun addStatusBarHeight() {
        // The margin is set in a posted Runnable so that the root view's layout params exist. It
        // pushes the content below the status bar by the bar's height.
        findViewById<ConstraintLayout>(R.id.news_content_root_view)!!.post(object : Runnable {
            override fun run() { // 获取状态栏高度
                val statusBarHeight = BarUtils.getStatusBarHeight()
                val statusBarLp =
                    findViewById<View>(R.id.news_content_root_view)!!.layoutParams as ViewGroup.MarginLayoutParams
                statusBarLp.topMargin = statusBarHeight
                findViewById<View>(R.id.news_content_root_view)!!.layoutParams = statusBarLp
            }
        })
        BarUtils.setStatusBarColor(this, Color.WHITE)
    }

    /**
     * The bottom navigation bar is hidden together with the WebView, so the arrows can only be
     * used in web mode.
     */
    private fun hideWebViewAndShowList(){
        findViewById<WebView>(R.id.webView)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_bottom)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_hot)!!.visibility = View.VISIBLE
        NewsWidgetManager.trackPage(StringDecryptor.decrypt(""))
    }
    /**
     * jumpUrl calls this after starting the load. The page view is tracked under a different
     * decrypted name than in list mode.
     */
    private fun showWebViewAndHideList(){
        findViewById<WebView>(R.id.webView)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.cl_bottom)!!.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_hot)!!.visibility = View.GONE
        NewsWidgetManager.trackPage(StringDecryptor.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is handed to the helper for teardown after the base class has finished its
        // own onDestroy.
        if (findViewById<WebView>(R.id.webView) != null){
            WebViewHelper.destroyWebView(findViewById<WebView>(R.id.webView)!!)
        }
    }
}
