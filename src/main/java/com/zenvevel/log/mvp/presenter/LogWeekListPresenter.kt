/*
 * Loads the weeks of a month for a week-plan list screen, then one page of the tunnel, bridge or
 * road week plans of a chosen week, and hands each answer as it came to the view. Each plan query
 * takes a WeekInformE, the type queryWeekInform delivers, and copies that week's start, end,
 * serial and month into its body. Every request runs through RxUtils.load with the view and this
 * presenter. Errors go to the injected RxErrorHandler, so the view's setters are called only on
 * success.
 */
package com.zenvevel.log.mvp.presenter

import com.zenvevel.log.mvp.contract.LogWeekListContract
import android.app.Application
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.RxUtils
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.simple.eventbus.EventBus

/** Weeks of a month and the week plans of one week, paged. */
@FragmentScope
class LogWeekListPresenter @Inject constructor(model: LogWeekListContract.Model, rootView: LogWeekListContract.View) :
        BasePresenter<LogWeekListContract.Model, LogWeekListContract.View>(model, rootView) {
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /**
     * Read anew on each access and never cached, so every page request carries the node stored
     * under "permission_node_id" at that moment.
     */
    private val node get() = DataHelper.getIntergerSF(mApplication, "permission_node_id")

    /**
     * The whole list wrapper, not only its result, goes to setWeekList, and the month string is
     * sent as given.
     */
    fun queryWeekInform(month: String) {
        mModel.queryWeekInform(WeekInformReport(month))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<WeekInformE>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<WeekInformE>) = mRootView.setWeekList(t)
                })
    }

    /**
     * Asks for page [page] of the tunnel plans of week w, 20 per page, with the stored node.
     */
    fun queryTunnelWeekLog(w: WeekInformE, page: Int) {
        mModel.queryTunnelWeekLog(QueryTunnelWeekPlan(w.week_plan_start, w.week_plan_end, w.week_plan_serial, w.week_plan_month, page, node, page_size = 20))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelWeekPlanEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<TunnelWeekPlanEntity>) = mRootView.setTunnelList(t)
                })
    }

    /**
     * Works like the tunnel query, but the answer is BridgePlanEntity, the same type that holds
     * monthly bridge plans.
     */
    fun queryBridgeWeekLog(w: WeekInformE, page: Int) {
        mModel.queryBridgeWeekLog(QueryBridgeWeekPlan(w.week_plan_start, w.week_plan_end, w.week_plan_serial, w.week_plan_month, page, node, page_size = 20))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgePlanEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<BridgePlanEntity>) = mRootView.setBridgeList(t)
                })
    }

    /**
     * Road plans use their own body: node is passed by position and page by name. No page size is
     * passed here, unlike the tunnel and bridge queries.
     */
    fun queryRoadWeekLog(w: WeekInformE, page: Int) {
        mModel.queryRoadWeekLog(QueryRoadWeekLog(w.week_plan_start, w.week_plan_end, w.week_plan_serial, w.week_plan_month, node, page = page))
                .compose(RxUtils.load(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadLogEntity>>(mErrorHandler) {
                    override fun onNext(t: NetListExt<RoadLogEntity>) = mRootView.setRoadList(t)
                })
    }
}
