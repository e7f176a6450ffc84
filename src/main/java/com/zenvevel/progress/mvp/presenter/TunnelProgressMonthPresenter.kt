/*
 * Builds a TunnelProgressReport from node, period and page, fetches it through
 * TunnelProgressMonthContract's model and shows the returned page.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.TunnelProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class TunnelProgressMonthPresenter @Inject constructor(model: TunnelProgressMonthContract.Model, rootView: TunnelProgressMonthContract.View) :
    BasePresenter<TunnelProgressMonthContract.Model, TunnelProgressMonthContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 累计（month 为空）、某月（yyyy-MM）或某日（yyyy-MM-dd）的进度 */
    fun queryTypeTunnelProgress(node: Int, month: String, page: Int) {
        // The model emits NetResponse<NetListExt<TunnelProgressEntity>> while the subscriber takes
        // NetListExt<TunnelProgressEntity>, so RxUtils.load must turn the one into the other;
        // without the compose the types no longer match.
        mModel.queryTypeTunnelProgress(TunnelProgressReport(node, month, page = page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<TunnelProgressEntity>) {
                    // The whole page object goes to the view, not just its result list.
                    mRootView.setListData(t)
                }
            })
    }
}
