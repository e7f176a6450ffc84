/*
 * Shows a web page, whose address arrives in the "url" intent extra, inside a WebView and lets the
 * user share that page to QQ through the Umeng share API. setupActivityComponent injects the
 * presenter through Dagger. initView supplies the layout, and initData sets the title, turns the
 * header icon into a share button, stores the address and configures and loads the WebView.
 * btnClick later reads that same stored address to build the share card. The lifecycle overrides
 * pass resume and pause on to the WebView and hand activity results to UMShareAPI.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamDetailComponent
import com.zenvevel.beam.di.module.BeamDetailModule
import com.zenvevel.beam.mvp.contract.BeamDetailContract
import com.zenvevel.beam.mvp.presenter.BeamDetailPresenter
import com.zenvevel.common.base.IBaseActivity
import com.jess.arms.di.component.AppComponent
import com.tencent.tauth.Tencent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.beam_activity_beam_detail.*

class BeamDetailActivity : IBaseActivity<BeamDetailPresenter>(), BeamDetailContract.View {

    // Stays empty until initData copies the extra into it; the page that loads and the page that
    // is shared both come from this value.
    private var url: String = ""
    private var mTencent: Tencent? = null

    // Builds the Dagger component from the app-wide component and a module wrapping this view,
    // then injects this activity's fields.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamDetailComponent.builder()
            .appComponent(appComponent)
            .beamDetailModule(
                BeamDetailModule(
                    this
                )
            )
            .build()
            .inject(this)
    }

    // The returned resource id is the layout for this screen; nothing is inflated here.
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_beam_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("梁片详情")
        ivSearch.setImageResource(R.mipmap.field_share)
        url = intent.getStringExtra("url")!!
        initWebView(url)
    }

    private fun initWebView(url: String) {
        // A blank address leaves the WebView unconfigured and unloaded, though a share tap would
        // still use it.
        if (url.isBlank()) return
        val ws = webView.settings
        ws.javaScriptEnabled = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.allowFileAccess = true
        ws.databaseEnabled = true
        ws.domStorageEnabled = true
        ws.useWideViewPort = true                 //将图片调整到适合webView的大小
        ws.setGeolocationEnabled(true)
        ws.loadWithOverviewMode = true
        ws.setDisplayZoomControls(false)
        ws.blockNetworkImage = false
        ws.loadsImagesAutomatically = true //支持自动加载图片
        // With LOAD_NO_CACHE every load goes to the network and skips the WebView cache.
        ws.cacheMode = WebSettings.LOAD_NO_CACHE
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//支持内容重新布局
        ws.loadWithOverviewMode = true

        // Setting a WebViewClient keeps followed links inside this WebView rather than handing
        // them to another app.
        webView!!.webChromeClient = WebChromeClient()
        webView!!.webViewClient = WebViewClient()

        webView!!.loadUrl(url)
    }

    fun btnClick(view: View) {
        when (view.id) {
            // The share card uses the page title, a fixed description and the app icon as a PNG
            // thumbnail, and goes to QQ only.
            R.id.ivSearch -> {
                val web = UMWeb(url)
                web.title = title.toString()//标题
                web.description = "梁场详情"//描述
                val thumb = UMImage(this, R.mipmap.icon_1024_cir)
                thumb.compressFormat = Bitmap.CompressFormat.PNG
                web.setThumb(thumb)  //缩略图
                ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(object : UMShareListener {
                    override fun onStart(platform: SHARE_MEDIA?) {
                    }

                    override fun onResult(platform: SHARE_MEDIA?) {
                    }

                    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                    }

                    override fun onCancel(platform: SHARE_MEDIA?) {
                    }
                }).share()
            }
        }
    }

    // Resuming and pausing the WebView together with the activity stops its extra processing while
    // the screen is hidden.
    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    // The QQ share flow returns through this activity's result, so UMShareAPI needs it to finish
    // the share.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
