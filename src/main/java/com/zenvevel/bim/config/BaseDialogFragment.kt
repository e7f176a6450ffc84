/*
 * Gives a dialog fragment the same presenter lifecycle as the app's screens. The presenter is set
 * before any view code can use it, and it is released and cleared in onDestroy. Messages are shown
 * in a snackbar.
 */
package com.zenvevel.bim.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.zenvevel.common.base.BaseView
import javax.inject.Inject

/**
 * 带 Presenter 的弹窗基类：onCreate 注入（setupFragmentComponent），initView 给出布局，视图建好后 initData。
 */
abstract class BaseDialogFragment<P : IPresenter> : DialogFragment(), BaseView {
    /**
     * Null until setupFragmentComponent injects it, and null again after onDestroy; the ?. calls
     * depend on that.
     */
    @Inject
    @JvmField
    var mPresenter: P? = null

    abstract fun setupFragmentComponent(appComponent: AppComponent)

    abstract fun initView(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Default that subclasses may override; this class never calls it or setData.
     */
    open fun useButterKnife() = false

    open fun setData(data: Any?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        mPresenter = null
    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun showMessage(@StringRes msg: Int) {
        // Resolves the string resource, then shows it the same way as a text message.
        showMessage(getString(msg))
    }
}
