/*
 * Each week-list query matches a View setter by type: queryWeekInform goes with setWeekList, and
 * the tunnel, bridge and road week queries go with their own list setters. Each setter takes the
 * whole NetListExt rather than bare rows, so paging data arrives with them.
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

/** A paged list of week plans of one structure type for a chosen week. */
interface LogWeekListContract {
    interface View : BaseListView {
        fun setWeekList(netListExt: NetListExt<WeekInformE>)
        fun setTunnelList(netListExt: NetListExt<TunnelWeekPlanEntity>)
        fun setBridgeList(netListExt: NetListExt<BridgePlanEntity>)
        fun setRoadList(netListExt: NetListExt<RoadLogEntity>)
    }

    interface Model : IModel {
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
        fun queryTunnelWeekLog(report: QueryTunnelWeekPlan): Observable<NetResponse<NetListExt<TunnelWeekPlanEntity>>>
        /**
         * Bridge week plans reuse BridgePlanEntity, the monthly bridge plan type, and road week
         * plans reuse RoadLogEntity.
         */
        fun queryBridgeWeekLog(report: QueryBridgeWeekPlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>>
        fun queryRoadWeekLog(report: QueryRoadWeekLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>
    }
}
