/*
 * Drives a week-based bridge progress screen in two steps: queryWeekInform lists the weeks of a
 * month through setWeekList, and queryTypeBridgeSummary sends one WeekInformE as a week request.
 * Both subscribe the same way, with failures going to the injected RxErrorHandler.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.BridgeProgressContract
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class BridgeProgressPresenter @Inject constructor(model: BridgeProgressContract.Model, rootView: BridgeProgressContract.View) :
    BasePresenter<BridgeProgressContract.Model, BridgeProgressContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 某周的各桥进度 */
    fun queryTypeBridgeSummary(node: Int, week: WeekInformE, page: Int) {
        // type_ = 1 marks the request as weekly; the week's serial, start, end and month are
        // copied from the WeekInformE, while month_no is left "".
        mModel.queryTypeBridgeSummary(BridgeProgressReport(node, serial = week.week_plan_serial, start = week.week_plan_start, end = week.week_plan_end, month = week.week_plan_month, page = page, type_ = 1))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<BridgeProgressEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    /** 某月（yyyy-MM）的各周 */
    fun queryWeekInform(month: String) {
        // Only the month is sent, and the view decides which of the returned weeks later reaches
        // queryTypeBridgeSummary.
        mModel.queryWeekInform(WeekInformReport(month))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WeekInformE>) {
                    mRootView.setWeekList(t)
                }
            })
    }
}
