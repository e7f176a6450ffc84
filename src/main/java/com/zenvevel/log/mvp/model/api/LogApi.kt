/*
 * Declares the Retrofit endpoints for reading and submitting road, tunnel and bridge logs, month
 * logs and week plans. Every method POSTs to the same GZJL path and picks the server operation
 * through the op query parameter written into that path. Each method sends its argument as the
 * request body. Most log and month-log methods also send the caller's userid as a second query
 * parameter, while the week plan, week inform and calendar methods do not. Each call returns an
 * RxJava Observable wrapping the reply in NetResponse, with list results nested inside NetListExt.
 */
package com.zenvevel.log.mvp.model.api

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.log.mvp.model.entity.BridgeCodeEntity
import com.zenvevel.log.mvp.model.entity.BridgeEntityApp
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.QueryId
import com.zenvevel.log.mvp.model.entity.QueryProjectLogCalendarEntity
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.BridgeLogReport
import com.zenvevel.log.mvp.model.report.BridgePlan
import com.zenvevel.log.mvp.model.report.BridgeWeekPlan
import com.zenvevel.log.mvp.model.report.QueryBridgeLog
import com.zenvevel.log.mvp.model.report.QueryBridgePlan
import com.zenvevel.log.mvp.model.report.QueryBridgeWeekPlan
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.QueryProjectLogCalendarReport
import com.zenvevel.log.mvp.model.report.QueryRoadLog
import com.zenvevel.log.mvp.model.report.QueryRoadWeekLog
import com.zenvevel.log.mvp.model.report.QueryTunnelLog
import com.zenvevel.log.mvp.model.report.QueryTunnelPlan
import com.zenvevel.log.mvp.model.report.QueryTunnelWeekPlan
import com.zenvevel.log.mvp.model.report.TunnelLogReport
import com.zenvevel.log.mvp.model.report.TunnelPlan
import com.zenvevel.log.mvp.model.report.TunnelWeekPlan
import com.zenvevel.log.mvp.model.report.UpdateRoadLogReport
import com.zenvevel.log.mvp.model.report.UpdateRoadMonthLog
import com.zenvevel.log.mvp.model.report.UploadRoadLogReport
import com.zenvevel.log.mvp.model.report.UploadRoadMonthReport
import com.zenvevel.log.mvp.model.report.UploadRoadWeekReport
import com.zenvevel.log.mvp.model.report.WeekInformReport

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. With its RxJava adapter, no request is sent until
 * the returned Observable is subscribed, and each new subscription sends the request again.
 */
interface LogApi {

    /**
     * Retrofit appends userid after the fixed op parameter, URL-encoding its value, so the request
     * reads GZJL?op=QueryAppBridge&userid=<value> relative to the base URL. The organization node
     * travels in the body.
     */
    @POST("GZJL?op=QueryAppBridge")
    fun queryAppBridge(
        @Query("userid") userid: String,
        @Body pidReport: OrganNodeE
    ): Observable<NetResponse<NetListExt<BridgeEntityApp>>>

    /**
     * The result list holds BridgeCodeEntity items, which nest BridgeCodeExtra and then
     * BridgeCodePosition lists. The body carries only a QueryId.
     */
    @POST("GZJL?op=QueryAppBridgeNoDone")
    fun queryAppBridgeNoDone(
        @Query("userid") userid: String,
        @Body report: QueryId
    ): Observable<NetResponse<NetListExt<BridgeCodeEntity>>>

    @POST("GZJL?op=QueryRoadApp")
    fun queryRoadApp(
        @Query("userid") userid: String,
        @Body pidReport: OrganNodeE
    ): Observable<NetResponse<NetListExt<RoadAppEntity>>>

    /**
     * The Kotlin name drops the App suffix, but the op actually sent is QueryTunnelApp.
     */
    @POST("GZJL?op=QueryTunnelApp")
    fun queryTunnel(
        @Query("userid") userid: String,
        @Body pidReport: OrganNodeE
    ): Observable<NetResponse<NetListExt<TunnelEntityApp>>>

    @POST("GZJL?op=QueryWeekInform")
    fun queryWeekInform(@Body report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>

    /**
     * Month log reads reuse the daily QueryRoadLog body and the RoadLogEntity result, so only the
     * op value separates this call from queryRoadLog.
     */
    @POST("GZJL?op=QueryRoadMonthLog")
    fun queryRoadMonthLog(@Query("userid") userid: String, @Body report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>

    /**
     * Write operations declare their payload as Any, so callers get no typed data back from the
     * response.
     */
    @POST("GZJL?op=UpdateRoadMonthLog")
    fun updateRoadMonthLog(@Query("userid") userid: String, @Body report: UpdateRoadMonthLog): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadRoadMonthLog")
    fun uploadRoadMonthLog(@Query("userid") userid: String, @Body report: UploadRoadMonthReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryRoadLog")
    fun queryRoadLog(@Query("userid") userid: String, @Body report: QueryRoadLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>

    @POST("GZJL?op=UpdateRoadLog")
    fun updateRoadLog(@Query("userid") userid: String, @Body report: UpdateRoadLogReport): Observable<NetResponse<Any>>

    /**
     * Road update and upload take different body types, UpdateRoadLogReport and
     * UploadRoadLogReport. The tunnel and bridge update/upload pairs below each share a single
     * type.
     */
    @POST("GZJL?op=UploadRoadLog")
    fun uploadRoadLog(@Query("userid") userid: String, @Body uploadRoadLogReport: UploadRoadLogReport): Observable<NetResponse<Any>>

    /**
     * Week plan calls send no userid query parameter, only the body. Road week plan reads also
     * return RoadLogEntity items.
     */
    @POST("GZJL?op=QueryRoadWeekPlan")
    fun queryRoadWeekPlan(@Body report: QueryRoadWeekLog): Observable<NetResponse<NetListExt<RoadLogEntity>>>

    /**
     * Update and upload of a road week plan both send UploadRoadWeekReport and differ only in the
     * op value.
     */
    @POST("GZJL?op=UpdateRoadWeekPlan")
    fun updateRoadWeekPlan(@Body report: UploadRoadWeekReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadRoadWeekPlan")
    fun uploadRoadWeekPlan(@Body report: UploadRoadWeekReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryTunnelLog")
    fun queryTunnelLog(@Query("userid") userid: String, @Body report: QueryTunnelLog): Observable<NetResponse<NetListExt<TunnelLogEntity>>>

    @POST("GZJL?op=QueryTunnelMonthLog")
    fun queryTunnelMonthLog(@Query("userid") userid: String, @Body report: QueryTunnelPlan): Observable<NetResponse<NetListExt<TunnelPlanEntity>>>

    /**
     * Updating and uploading a tunnel log send the same TunnelLogReport type and differ only in
     * the op value. The same pairing holds for tunnel month logs with TunnelPlan.
     */
    @POST("GZJL?op=UpdateTunnelLog")
    fun updateTunnelLog(@Query("userid") userid: String, @Body report: TunnelLogReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdateTunnelMonthLog")
    fun updateTunnelMonthLog(@Query("userid") userid: String, @Body report: TunnelPlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadTunnelLog")
    fun uploadTunnelLog(@Query("userid") userid: String, @Body report: TunnelLogReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadTunnelMonthLog")
    fun uploadTunnelMonthLog(@Query("userid") userid: String, @Body report: TunnelPlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryTunnelBuildPos")
    fun queryTunnelBuildPos(@Query("userid") userid: String, @Body report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>>

    /**
     * The method name says WeekLog, but the op it calls is QueryTunnelWeekPlan.
     */
    @POST("GZJL?op=QueryTunnelWeekPlan")
    fun queryTunnelWeekLog(@Body report: QueryTunnelWeekPlan): Observable<NetResponse<NetListExt<TunnelWeekPlanEntity>>>

    @POST("GZJL?op=UpdateTunnelWeekPlan")
    fun updateTunnelWeekPlan(@Body report: TunnelWeekPlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadTunnelWeekPlan")
    fun uploadTunnelWeekPlan(@Body report: TunnelWeekPlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryBridgeLog")
    fun queryBridgeLog(@Query("userid") userid: String, @Body report: QueryBridgeLog): Observable<NetResponse<NetListExt<BridgeLogEntity>>>

    @POST("GZJL?op=QueryBridgeMonthLog")
    fun queryBridgeMonthLog(@Query("userid") userid: String, @Body report: QueryBridgePlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>>

    /**
     * Bridge logs follow the tunnel pattern: update and upload share BridgeLogReport, and the
     * month-log pair shares BridgePlan.
     */
    @POST("GZJL?op=UpdateBridgeLog")
    fun updateBridgeLog(@Query("userid") userid: String, @Body report: BridgeLogReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdateBridgeMonthLog")
    fun updateBridgeMonthLog(@Query("userid") userid: String, @Body report: BridgePlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadBridgeLog")
    fun uploadBridgeLog(@Query("userid") userid: String, @Body report: BridgeLogReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadBridgeMonthLog")
    fun uploadBridgeMonthLog(@Query("userid") userid: String, @Body report: BridgePlan): Observable<NetResponse<Any>>

    /**
     * Bridge week plans are read into BridgePlanEntity, the same element type that
     * queryBridgeMonthLog returns.
     */
    @POST("GZJL?op=QueryBridgeWeekPlan")
    fun queryBridgeWeekPlan(@Body report: QueryBridgeWeekPlan): Observable<NetResponse<NetListExt<BridgePlanEntity>>>

    @POST("GZJL?op=UpdateBridgeWeekPlan")
    fun updateBridgeWeekPlan(@Body report: BridgeWeekPlan): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadBridgeWeekPlan")
    fun uploadBridgeWeekPlan(@Body report: BridgeWeekPlan): Observable<NetResponse<Any>>

    /**
     * The calendar query sends no userid parameter, and its list holds
     * QueryProjectLogCalendarEntity items.
     */
    @POST("GZJL?op=QueryProjectLogCalendar")
    fun queryProjectLogCalendar(@Body body: QueryProjectLogCalendarReport): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>>
}
