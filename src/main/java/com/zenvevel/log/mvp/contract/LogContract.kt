/*
 * Declares the parts of a paged log list for tunnels, bridges and roads. There are six Model
 * queries, each returning an Observable of a wrapped NetListExt, and View setters that take the
 * unwrapped rows. The page count reaches the View apart from the rows, through setMyPageCount.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** A paged list of daily logs or monthly plans of one structure type. */
interface LogContract {
    interface View : BaseListView {
        fun setMyPageCount(pageCount: Int)
        fun updatePlanTunnelData(data: List<TunnelPlanEntity>)
        fun updatePlanBridgeData(data: List<BridgePlanEntity>)
        fun updateLogTunnelData(data: List<TunnelLogEntity>)
        fun updateLogBridgeData(data: List<BridgeLogEntity>)
        /**
         * The road monthly and road daily queries both return RoadLogEntity, so this one setter
         * serves both. It needs a MutableList, unlike the other setters.
         */
        fun updateLogRoadData(data: MutableList<RoadLogEntity>)
    }

    interface Model : IModel {
        fun queryTunnelMonthLog(report: QueryTunnelPlan): Observable<NetResponse<NetListExt<TunnelPlanEntity>>>
        fun queryBridgeMonthLog(report: QueryBridgePlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>>
        fun queryTunnelLog(report: QueryTunnelLog): Observable<NetResponse<NetListExt<TunnelLogEntity>>>
        fun queryBridgeLog(report: QueryBridgeLog): Observable<NetResponse<NetListExt<BridgeLogEntity>>>
        fun queryRoadLog(report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>
        fun queryRoadMonthLog(report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>
    }
}
