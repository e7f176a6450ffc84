/*
 * Runs a week-based road progress screen: queryWeekInform turns a month into a week list for the
 * view, and queryRoadProgressDetail fetches one page for a node and one of those weeks.
 */
package com.zenvevel.progress.mvp.presenter

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.contract.RoadProgressContract
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class RoadProgressPresenter @Inject constructor(model: RoadProgressContract.Model, rootView: RoadProgressContract.View) :
    BasePresenter<RoadProgressContract.Model, RoadProgressContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** 某周的各道路进度 */
    fun queryRoadProgressDetail(node: Int, week: WeekInformE, page: Int) {
        // The WeekInformE goes to the model whole, so the model decides which of its fields reach
        // the request, unlike the bridge and tunnel presenters, which copy serial, start, end and
        // month themselves.
        mModel.queryRoadProgressDetail(node, week, page)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadImageProgressEntity>>(mErrorHandler) {
                override fun onNext(t: NetListExt<RoadImageProgressEntity>) {
                    mRootView.setListData(t)
                }
            })
    }

    /** 某月（yyyy-MM）的各周 */
    fun queryWeekInform(month: String) {
        // WeekInformReport is built from the month alone, e.g. a "yyyy-MM" string, and the view
        // receives the full NetListExt of weeks.
        mModel.queryWeekInform(WeekInformReport(month))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<WeekInformE>) {
                    mRootView.setWeekList(t)
                }
            })
    }
}
