/*
 * Loads paged tunnel and bridge plans and logs, plus road logs, for a fragment and pushes each
 * page to the view. Every request builds a query object from the caller's time and page plus the
 * integer stored under permission_node_id, sends it through the model, and composes it with
 * RxUtils.load bound to the view and this presenter. On success the view's page count is set
 * before the rows are delivered. Errors go to the injected RxErrorHandler, and only the road query
 * also calls loadListError on the view.
 */
package com.zenvevel.log.mvp.presenter

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.log.mvp.contract.LogContract
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.model.report.QueryBridgeLog
import com.zenvevel.log.mvp.model.report.QueryBridgePlan
import com.zenvevel.log.mvp.model.report.QueryRoadLog
import com.zenvevel.log.mvp.model.report.QueryTunnelLog
import com.zenvevel.log.mvp.model.report.QueryTunnelPlan
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

@FragmentScope
class LogPresenter @Inject
constructor(model: LogContract.Model, rootView: LogContract.View) :
        BasePresenter<LogContract.Model, LogContract.View>(model, rootView) {

    // All three fields are filled by Dagger after construction. Every request method reads
    // mApplication for the node id and mErrorHandler for its subscriber, so none may run before
    // injection.
    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mAppManager: AppManager

    // Tunnel plans for a month: QueryTunnelPlan takes the month, the page and the stored node id.
    // The response's total_pages goes to setMyPageCount, then t.result is passed to
    // updatePlanTunnelData as is, without copying.
    fun getTunnelListData(month: String, page: Int) {
        mModel.queryTunnelMonthLog(QueryTunnelPlan(month, page,
                DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load<NetListExt<TunnelPlanEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelPlanEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<TunnelPlanEntity>) {
                        mRootView.setMyPageCount(t.total_pages)
                        mRootView.updatePlanTunnelData(t.result)
                    }
                })
    }

    // Same flow as getTunnelListData, but through queryBridgeMonthLog and updatePlanBridgeData.
    fun getBridgeListData(month: String, page: Int) {
        mModel.queryBridgeMonthLog(QueryBridgePlan(month, page,
                DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load<NetListExt<BridgePlanEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgePlanEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<BridgePlanEntity>) {
                        mRootView.setMyPageCount(t.total_pages)
                        mRootView.updatePlanBridgeData(t.result)
                    }
                })
    }

    // Tunnel logs are keyed by a time string instead of a month. If the request fails, this
    // presenter makes no view call, so the list keeps whatever it last showed.
    fun getTunnelLogListData(time: String, page: Int) {
        mModel.queryTunnelLog(QueryTunnelLog(time, page,
                DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load<NetListExt<TunnelLogEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<TunnelLogEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<TunnelLogEntity>) {
                        mRootView.setMyPageCount(t.total_pages)
                        mRootView.updateLogTunnelData(t.result)
                    }
                })
    }

    // Same flow as getTunnelLogListData, but through queryBridgeLog and updateLogBridgeData.
    fun getBridgeLogListData(time: String, page: Int) {
        mModel.queryBridgeLog(QueryBridgeLog(time, page,
                DataHelper.getIntergerSF(mApplication, "permission_node_id")))
                .compose(RxUtils.load<NetListExt<BridgeLogEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<BridgeLogEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<BridgeLogEntity>) {
                        mRootView.setMyPageCount(t.total_pages)
                        mRootView.updateLogBridgeData(t.result)
                    }
                })
    }


    // Unlike the other queries, QueryRoadLog takes the stored node id second and the page last,
    // with two zeros between them.
    fun queryRoadLog(monthType: Int, queryTime: String, page: Int) {
        val roadLog = QueryRoadLog(queryTime, DataHelper.getIntergerSF(mApplication, "permission_node_id"), 0, 0, page)
        // Only monthType 1 selects queryRoadLog. Any other value, such as 0 or 2, sends the same
        // query object to queryRoadMonthLog instead.
        val observable = if (monthType == 1) mModel.queryRoadLog(roadLog) else mModel.queryRoadMonthLog(roadLog)

        observable.compose(RxUtils.load<NetListExt<RoadLogEntity>>(mRootView, this))
                .subscribe(object : ErrorHandleSubscriber<NetListExt<RoadLogEntity>>(mErrorHandler) {

                    override fun onNext(t: NetListExt<RoadLogEntity>) {
                        mRootView.setMyPageCount(t.total_pages)
                        // Here the rows are copied with toMutableList before reaching the view,
                        // unlike the tunnel and bridge methods, which pass t.result directly.
                        mRootView.updateLogRoadData(t.result.toMutableList())
                    }

                    override fun onError(t: Throwable) {
                        // The super call runs first so the RxErrorHandler still handles the
                        // failure. Then loadListError tells the view that this page did not load.
                        super.onError(t)
                        mRootView.loadListError()
                    }
                })
    }

}
