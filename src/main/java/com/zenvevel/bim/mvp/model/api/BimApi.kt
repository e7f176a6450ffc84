/*
 * Declares the Retrofit endpoints for the BIM progress queries. Every method POSTs to the same
 * "GZJL" path, and the op query parameter selects the server operation. Each request body is a
 * report or OrganNodeE object, and each response is parsed into NetResponse wrapping a NetListExt
 * of the entity type. Calls return Observables, so no request is sent until something subscribes.
 * Two operations are declared twice with different body types, which lets callers send either
 * report shape to the same op.
 */
package com.zenvevel.bim.mvp.model.api

import com.zenvevel.bim.mvp.model.entity.BridgeEntity
import com.zenvevel.bim.mvp.model.entity.BridgeProcessEntity
import com.zenvevel.bim.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.bim.mvp.model.entity.GroupAndProjectEntity
import com.zenvevel.bim.mvp.model.entity.ProjectUnitEntity
import com.zenvevel.bim.mvp.model.entity.SumBridgeTypeSummaryEntity
import com.zenvevel.bim.mvp.model.entity.SumYardProgressEntity
import com.zenvevel.bim.mvp.model.entity.TunnelEntity
import com.zenvevel.bim.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.bim.mvp.model.entity.YardProgressEntity
import com.zenvevel.bim.mvp.model.report.BridgeProgressReport
import com.zenvevel.bim.mvp.model.report.QueryBridgeProcessReport
import com.zenvevel.bim.mvp.model.report.QueryBridgeReport
import com.zenvevel.bim.mvp.model.report.QueryBridgeWeekProcessReport
import com.zenvevel.bim.mvp.model.report.QueryGroupAndProjectReport
import com.zenvevel.bim.mvp.model.report.QueryProjectUnitReport
import com.zenvevel.bim.mvp.model.report.QuerySumBridgeTypeSummaryReport
import com.zenvevel.bim.mvp.model.report.QueryTunnelReport
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelProgressReport
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelWeekProgressReport
import com.zenvevel.bim.mvp.model.report.QueryYardProgressReport
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.RoadProgressEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface BimApi {

    @POST("GZJL?op=QueryGroupAndProject")
    fun queryGroupAndProject(@Body queryGroupAndProjectReport: QueryGroupAndProjectReport): Observable<NetResponse<NetListExt<GroupAndProjectEntity>>>

    @POST("GZJL?op=QueryProjectUnit")
    fun queryProjectUnit(@Body projectUnitReport: QueryProjectUnitReport): Observable<NetResponse<NetListExt<ProjectUnitEntity>>>

    @POST("GZJL?op=QueryTunnel")
    fun queryTunnel(@Body queryTunnelReport: QueryTunnelReport): Observable<NetResponse<NetListExt<TunnelEntity>>>

    @POST("GZJL?op=QueryBridge")
    fun queryBridge(@Body queryBridgeReport: QueryBridgeReport): Observable<NetResponse<NetListExt<BridgeEntity>>>


    /**
     * This per-report yard query differs from QuerySumYardProgress below, which takes only the
     * organisation node and returns the summed entity type.
     */
    @POST("GZJL?op=QueryYardProgress")
    fun queryYardProgress(@Body report: QueryYardProgressReport): Observable<NetResponse<NetListExt<YardProgressEntity>>>

    @POST("GZJL?op=QuerySumYardProgress")
    fun querySumYardProgress(@Body organNodeE: OrganNodeE): Observable<NetResponse<NetListExt<SumYardProgressEntity>>>


    /**
     * This overload and the one taking QueryTypeTunnelWeekProgressReport post to the same op.
     * Kotlin picks between them at compile time by the argument's type, and both parse the reply
     * as TunnelProgressEntity, so a change to that entity affects both callers.
     */
    @POST("GZJL?op=QueryTypeTunnelProgress")
    fun queryTypeTunnelProgress(@Body report: QueryTypeTunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>

    @POST("GZJL?op=QuerySumTunnelTypeProgress")
    fun querySumTunnelTypeProgress(@Body organNodeE: OrganNodeE): Observable<NetResponse<NetListExt<SumTunnelTypeProgressEntity>>>

    /**
     * The op and response type match the overload above, and only the serialized body differs;
     * renaming the op in one place and not the other would split the two paths.
     */
    @POST("GZJL?op=QueryTypeTunnelProgress")
    fun queryTypeTunnelProgress(@Body report: QueryTypeTunnelWeekProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>

    @POST("GZJL?op=QueryTypeBridgeSummary")
    fun queryTypeBridgeSummary(@Body report: BridgeProgressReport)
    : Observable<NetResponse<NetListExt<BridgeProgressEntity>>>

    /**
     * As with the tunnel pair, this QueryBridgeProcess overload and the week-report one below
     * share the op and the BridgeProcessEntity response and differ only in the body sent.
     */
    @POST("GZJL?op=QueryBridgeProcess")
    fun queryBridgeProcess(@Body report: QueryBridgeProcessReport)
    : Observable<NetResponse<NetListExt<BridgeProcessEntity>>>

    @POST("GZJL?op=QueryBridgeProcess")
    fun queryBridgeProcess(@Body report: QueryBridgeWeekProcessReport)
            : Observable<NetResponse<NetListExt<BridgeProcessEntity>>>

    /**
     * Paired with ItemBimScheduleModel.querySumBridgeTypeSummary, which builds its report from the
     * fixed value 1 and the stored node id.
     */
    @POST("GZJL?op=QuerySumBridgeTypeSummary")
    fun querySumBridgeTypeSummary(@Body report: QuerySumBridgeTypeSummaryReport)
    : Observable<NetResponse<NetListExt<SumBridgeTypeSummaryEntity>>>

    /**
     * The response entity comes from the common module instead of this package, so its fields are
     * shared with code outside the BIM model.
     */
    @POST("GZJL?op=QueryRoadProgress")
    fun queryRoadProgress(@Body organNodeE: OrganNodeE): Observable<NetResponse<NetListExt<RoadProgressEntity>>>



}
