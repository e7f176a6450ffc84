/*
 * Base MVP activity that adds shared behaviour on top of BaseActivity. In onCreate it makes the
 * status bar transparent through ImmersionBar, and when content is set it pushes the view with id
 * toolbar below that status bar. A counted loading layer lets overlapping requests share one
 * dialog. A touch hook hides the soft keyboard when the user taps outside the focused EditText,
 * and getResources applies AutoSize density on every call. Open flag methods near the end let
 * subclasses switch these off, and onDestroy dismisses the loading layer and cancels the timer.
 */
package com.zenvevel.common.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.zenvevel.common.R
import com.zenvevel.common.config.Constans
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.view.layer.DialogUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DeviceUtils
import me.jessyan.autosize.AutoSizeCompat
import per.goweii.anylayer.Layer

abstract class IBaseActivity<P : IPresenter> : BaseActivity<P>(), BaseView {

    private var loadingView: Layer? = null
    /**
     * Counts showLoading calls still waiting for a matching hideLoading.
     */
    private var showLoadingCount = 0

    protected var timer: RxTimer? = null

    //当前页数
    protected var page = 0
    //总页数
    protected var pageCount = 1
    /**
     * The page and pageCount properties already generate JVM getPage, getPageCount and
     * setPageCount accessors, so these explicit functions need other JVM names to avoid a platform
     * declaration clash.
     */
    @JvmName("pageOf") protected fun getPage() = page
    @JvmName("pageCountOf") protected fun getPageCount() = pageCount
    @JvmName("pageCountOf") protected fun setPageCount(c: Int) { pageCount = c }
    @JvmName("timerOf") protected fun setTimer(t: RxTimer?) { timer = t }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (useTransparentStatusBar()) {
            val immersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(isDarkFont())
                .navigationBarColor(navigationBarColor())
                .navigationBarDarkIcon(isDarkIcon())
                .keyboardEnable(keyboardEnable())
            // The navigation bar flag is set on the builder before init(), so that same init call
            // applies it.
            if (hideNavigationBar()) {
                immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            }
            immersionBar.init()
        }

    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // This runs after super.setContentView so that the toolbar can be found. The status bar
        // height is stored in Constans and set as the toolbar's top margin, replacing any layout
        // top margin so the toolbar sits below the transparent status bar.
        val statusHeight = ImmersionBar.getStatusBarHeight(this)
        Constans.status_bar_height = statusHeight
        findViewById<View?>(R.id.toolbar)?.run {

            DeviceUtil.setMargins(this,
                this.marginStart, statusHeight, this.marginEnd, this.marginBottom)
        }
    }

    override fun getResources(): Resources {
        return super.getResources().apply {
            // Every getResources call re-applies the density. Landscape passes a fixed size with
            // base-on-width set to true, and portrait uses AutoSize's global setting.
            if (useAutoSize()) {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                //横屏
                    AutoSizeCompat.autoConvertDensity(super.getResources(), 1334f, true)
                else
                //竖屏
                    AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            }
        }
    }

    override fun showLoading() {
        showLoadingCount++
        if (loadingView == null)
            // The layer is created on first use and reused afterwards, and show() is skipped while
            // it is already visible.
            loadingView = DialogUtil.showLoading(this)
        loadingView?.apply {
            if (!isShow)
                show()
        }
    }

    override fun hideLoading() {
        showLoadingCount--
        loadingView?.apply {
            // The layer is dismissed only when the count returns to zero. For example, two
            // requests showing loading make the count 2; the first hide leaves 1 and the layer
            // stays, and the second hide reaches 0 and dismisses it.
            if (isShow && showLoadingCount == 0) {
                dismiss()
            }
        }
    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun showMessage(msg: Int) {
        showMessage(resources.getString(msg))
    }

    override fun useFragment() = false

    override fun useEventBus() = false

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    fun launchActivity(cls: Class<*>) {
        launchActivity(Intent(this, cls))
    }

    override fun killMyself() { finish() }

    /**
     * 隐藏虚拟键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is always passed on afterwards so the tapped
        // view still receives it.
        if (autoEditLossFocus() && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                DeviceUtils.hideSoftKeyboard(baseContext, v)
                v?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The edges are exclusive, so a tap exactly on the border counts as outside. For
            // example, with an EditText at (20,100) sized 200 by 50, a tap at (300,120) has x
            // beyond 220, so this returns true and the keyboard is hidden.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    override fun onDestroy() {
        // Resetting the count lets the layer be dismissed even after unmatched showLoading calls.
        // Any timer a subclass set is cancelled too.
        showLoadingCount = 0
        loadingView?.apply { if (isShow) dismiss() }
        timer?.cancel()
        super.onDestroy()
    }

    open fun navigationBarColor() = R.color.color_default_background

    open fun useTransparentStatusBar() = true

    open fun keyboardEnable() = false

    open fun autoEditLossFocus() = true

    open fun hideNavigationBar() = false

    /**黑色字体*/
    open fun isDarkFont() = false

    /**导航栏黑色图标*/
    open fun isDarkIcon() = true

    open fun useAutoSize() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // useFragment() returns false in this class, so results reach each fragment in
        // supportFragmentManager only in subclasses that override it to return true.
        if (useFragment()) {  //防止Fragment接收不到回调
            val fragments = supportFragmentManager.fragments
            for (child in fragments) child.onActivityResult(requestCode, resultCode, data)
        }
    }

}
