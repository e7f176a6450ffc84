/*
 * Base fragment with the same counted loading layer and message helpers as IBaseActivity. It
 * inflates the layout id that the abstract initView() returns. It also adds a one-time lazy load:
 * onLazyLoad runs the first time the fragment is both past onActivityCreated and visible by user
 * hint.
 */
package com.zenvevel.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import per.goweii.anylayer.Layer

abstract class IBaseFragment<P : IPresenter> : BaseFragment<P>(), BaseView {

    private var loadingView: Layer? = null
    private var showLoadingCount = 0

    //当前页数
    protected var page = 0
    //总页数
    protected var pageCount = 1
    /**
     * These are renamed on the JVM to avoid clashing with the accessors that the page and
     * pageCount properties generate.
     */
    @JvmName("pageOf") protected fun getPage() = page
    @JvmName("pageOf") protected fun setPage(p: Int) { page = p }
    @JvmName("pageCountOf") protected fun getPageCount() = pageCount
    @JvmName("pageCountOf") protected fun setPageCount(c: Int) { pageCount = c }

    private var isPrepared = false
    private var isLazyLoaded = false

    override fun showLoading() {
        showLoadingCount++
        if (loadingView == null)
            // With no attached context, no layer is created, and showLoading only increments the
            // count.
            loadingView = context?.let { DialogUtil.showLoading(it)}
        loadingView?.apply {
            if (!isShow)
                show()
        }
    }

    override fun hideLoading() {
        showLoadingCount--
        loadingView?.apply {
            // Dismissal waits until every showLoading has been matched by a hideLoading, as in the
            // activity.
            if (isShow && showLoadingCount == 0) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        showLoadingCount = 0
        loadingView?.apply { if (isShow) dismiss() }
        super.onDestroy()
    }

    override fun setData(data: Any?) {

    }

    override fun showMessage(message: String) {
        ArmsUtils.snackbarText(message)
    }

    override fun showMessage(msg: Int) {
        showMessage(resources.getString(msg))
    }

    override fun useEventBus() = false

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    fun launchActivity(cls: Class<*>) {
        launchActivity(Intent(context, cls))
    }

    /** The view of the given id in this fragment's layout. */
    fun <T : View> findView(id: Int): T = requireView().findViewById(id)

    abstract fun initView() : Int

    /**
     * The layout is inflated with attachToRoot set to false, so the container only supplies layout
     * params.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(initView(), container, false)

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isPrepared = true
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    private fun lazyLoad() {
        // Both callbacks call this because they can arrive in either order. If
        // setUserVisibleHint(true) comes before onActivityCreated, isPrepared holds the load back
        // until the view exists. After the first load, isLazyLoaded stops later visibility changes
        // from loading again.
        if (userVisibleHint && isPrepared && !isLazyLoaded) {
            isLazyLoaded = true
            onLazyLoad()
        }
    }

    abstract fun onLazyLoad()

    override fun killMyself() {
    }

}
