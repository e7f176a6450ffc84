/*
 * Loads project progress in one of two modes. Cumulative mode makes a single unpaged request and
 * passes the first entry's sum_info list to the view. Monthly mode parses the year and month,
 * requests one page, and once that page arrives requests the month's total for the same node. Both
 * paths use the injected error handler, and only the monthly path makes two requests in a chain.
 */
package com.zenvevel.dataAnalysis.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.dataAnalysis.mvp.contract.ProjectProgressContract
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectSchedule
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSum
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSumList
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectDetailReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectPidReport
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class ProjectProgressPresenter @Inject constructor(model: ProjectProgressContract.Model, rootView: ProjectProgressContract.View) :
    BasePresenter<ProjectProgressContract.Model, ProjectProgressContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * isMonth：yearMonth（"yyyy-MM"）当月各标段的一页，随后取当月全部标段的合计（合计不只算这一页）；
     * 否则为各标段开工以来的累计（不分页）。organId 为项目或标段节点。
     */
    fun queryData(isMonth: Boolean, yearMonth: String, organId: Int, page: Int) {
        // Cumulative mode ignores yearMonth and page.
        if (!isMonth) {
            // Year and month are 0, sum_type is 1, and page and page_size are both 0, overriding
            // the default size of 20.
            mModel.queryProjectScheduleSumList(DateProjectDetailReport(organId, 0, 0, 1, 0, 0))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectScheduleSumList>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<ProjectScheduleSumList>) {
                        // Uses the first entry's sum_info; a missing entry or list still calls the
                        // view, with an empty mutable list.
                        mRootView.setProjectScheduleList1(t.result.firstOrNull()?.sum_info.orEmpty().toMutableList())
                    }
                })
            return
        }
        // Splits on '-' and parses both parts, so "07" becomes 7; text without a dash or with
        // non-digits throws before any request is sent.
        val (year, month) = yearMonth.split("-").map { it.toInt() }
        // sum_type 0 with the caller's page and the default page size of 20.
        mModel.queryProjectSchedule(DateProjectDetailReport(organId, year, month, 0, page))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectSchedule>>(mErrorHandler) {
                override fun onNext(t: NetListExt<ProjectSchedule>) {
                    mRootView.setProjectScheduleList(t)
                    // Chained inside onNext so the total is requested only after the page arrives,
                    // and again for every page loaded. This call passes an extra false to
                    // RxUtils.load, unlike the outer request.
                    mModel.queryProjectScheduleSum(DateProjectPidReport(organId, year, month))
                        .compose(RxUtils.load(mRootView, this@ProjectProgressPresenter, false))
                        .subscribe(object : ErrorHandleSubscriber<NetListExt<ProjectScheduleSum>>(mErrorHandler) {
                            override fun onNext(t: NetListExt<ProjectScheduleSum>) = mRootView.setProjectScheduleSum(t)
                        })
                }
            })
    }
}
