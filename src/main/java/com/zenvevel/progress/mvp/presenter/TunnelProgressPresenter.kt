/*
 * Runs a week-based tunnel progress screen in two calls: queryWeekInform lists a month's weeks to
 * setWeekList, and queryTypeTunnelProgress sends one WeekInformE as a weekly request whose page
 * goes to setListData.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.TunnelProgressContract
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class TunnelProgressPresenter @Inject constructor(model: TunnelProgressContract.Model, rootView: TunnelProgressContract.View) :
    BasePresenter<TunnelProgressContract.Model, TunnelProgressContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 某周的各隧道进度 */
    fun queryTypeTunnelProgress(node: Int, week: WeekInformE, page: Int) {
        // type_ = 1 switches the shared report to its weekly form; serial, start, end and month
        // come from the week and month_no stays "", so the week selects the data, not a month_no
        // period.
        mModel.queryTypeTunnelProgress(TunnelProgressReport(node, serial = week.week_plan_serial, start = week.week_plan_start, end = week.week_plan_end, month = week.week_plan_month, page = page, type_ = 1))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<TunnelProgressEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    /** 某月（yyyy-MM）的各周 */
    fun queryWeekInform(month: String) {
        // The month string is the only input; e.g. a "yyyy-MM" value yields that month's weeks for
        // the view to offer.
        mModel.queryWeekInform(WeekInformReport(month))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WeekInformE>) {
                    mRootView.setWeekList(t)
                }
            })
    }
}
