/*
 * Works like the day screen: a node, a month_no string and a page go out as one
 * BridgeProgressReport, and the returned page goes straight to setListData.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.progress.mvp.contract.BridgeProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BridgeProgressMonthPresenter @Inject constructor(model: BridgeProgressMonthContract.Model, rootView: BridgeProgressMonthContract.View) :
    BasePresenter<BridgeProgressMonthContract.Model, BridgeProgressMonthContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 累计（month 为空）、某月（yyyy-MM）或某日（yyyy-MM-dd）的进度 */
    fun queryTypeBridgeSummary(node: Int, month: String, page: Int) {
        // Only node, month_no and page are set, so serial, start, end and month keep their
        // defaults and type_ stays 0, meaning no week is chosen; a "yyyy-MM" string selects that
        // month.
        mModel.queryTypeBridgeSummary(BridgeProgressReport(node, month, page = page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BridgeProgressEntity>) {
                    mRootView.setListData(t)
                }
            })
    }
}
