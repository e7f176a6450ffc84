/*
 * Shows a web page whose title and url arrive as Intent extras, under a transparent status bar.
 * onCreate sets up ImmersionBar before inflating the layout. The overridden setContentView then
 * moves the toolbar down by the status bar height, and the WebView is configured before the url is
 * loaded.
 */
package com.zenvevel.common.view.mvp.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MarginLayoutParamsCompat
import com.zenvevel.common.R
import com.zenvevel.common.util.DeviceUtil
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_sys_web_view.*

class SysWebViewActivity : AppCompatActivity() {
    private var title: String? = null

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        setContentView(R.layout.activity_sys_web_view)

        intent.apply {
            title = getStringExtra("title")
            url = getStringExtra("url")
        }
        setTitle(title)
        // If either extra is missing or blank, the screen stays open with an empty WebView and
        // nothing is loaded.
        if (title.isNullOrBlank() || url.isNullOrBlank()) {
            return
        }

        initWebView()

        webView.loadUrl(url)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Only the top margin changes; it is set to the status bar height so the toolbar is not
        // drawn under the transparent bar. Start, end and bottom keep their layout values, or 0 if
        // the params carry no margins.
        toolbar?.let { DeviceUtil.setMargins(it, (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params -> MarginLayoutParamsCompat.getMarginStart(params) } ?: 0,
                statusBarHeight, (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params -> MarginLayoutParamsCompat.getMarginEnd(params) } ?: 0,
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) }
    }

    private fun initWebView() {
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.settings.run {
            loadsImagesAutomatically = true
            useWideViewPort = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            setSupportZoom(false)
        }
        webView.webChromeClient = com.just.agentweb.WebChromeClient()
        webView.webViewClient = com.just.agentweb.WebViewClient()


    }
}
