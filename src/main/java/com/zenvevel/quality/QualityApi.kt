/*
 * Declares the quality module's Retrofit endpoints for tunnels, bridges, organisations, daily
 * quality inspections, process inspections, rectifications, inspection reports and section
 * statistics. Every method posts its body to the same relative path GZJL and chooses the server
 * operation through the static op query value, so the op string, not the path, tells one call from
 * another. Each method returns an RxJava Observable of NetResponse. Query calls carry a NetListExt
 * list of entities, while uploads, updates, approvals, checks and denials carry an untyped Any
 * payload. Some methods also take a userid that Retrofit appends as a second query parameter
 * beside op.
 */
package com.zenvevel.quality

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.quality.entity.BridgeDetailEntity
import com.zenvevel.quality.entity.BridgeEntity
import com.zenvevel.quality.entity.DailyInspectionE
import com.zenvevel.quality.entity.DailyQualityInspectionE
import com.zenvevel.quality.entity.InspectionLocateE
import com.zenvevel.quality.entity.OrganE
import com.zenvevel.quality.entity.ProcedureInspectEntity
import com.zenvevel.quality.entity.ProcessE
import com.zenvevel.quality.entity.QualityInspectionSectionE
import com.zenvevel.quality.entity.QueryBridgeE
import com.zenvevel.quality.entity.QueryQualityInspectionReportE
import com.zenvevel.quality.entity.QueryTunnelE
import com.zenvevel.quality.entity.RectificationDetailE
import com.zenvevel.quality.entity.RectificationE
import com.zenvevel.quality.entity.RectificationLocateE
import com.zenvevel.quality.entity.SectionInfoE
import com.zenvevel.quality.entity.TunnelEntity
import com.zenvevel.quality.request.BridgeIdEntity
import com.zenvevel.quality.request.CheckProcedureInspectReport
import com.zenvevel.quality.request.QueryBridgeReport
import com.zenvevel.quality.request.QueryProcedureInspectReport
import com.zenvevel.quality.request.QueryTunnelReport
import com.zenvevel.safe.request.RAllSectionInfo
import com.zenvevel.quality.request.RApprovalProcess
import com.zenvevel.quality.request.RInspection
import com.zenvevel.quality.request.RInspectionAdd
import com.zenvevel.quality.request.ROrgan
import com.zenvevel.quality.request.RProcess
import com.zenvevel.quality.request.RProcessAdd
import com.zenvevel.quality.request.RProcessDetail
import com.zenvevel.quality.request.RQualityDailyInspection
import com.zenvevel.quality.request.RQualityInspection
import com.zenvevel.quality.request.RQualityInspectionAdd
import com.zenvevel.quality.request.RQualityInspectionReport
import com.zenvevel.quality.request.RQualityInspectionSection
import com.zenvevel.quality.request.RQueryBridge
import com.zenvevel.quality.request.RQueryLocate
import com.zenvevel.quality.request.RQueryQualityInspectionReport
import com.zenvevel.quality.request.RQueryTunnel
import com.zenvevel.quality.request.RRectification
import com.zenvevel.quality.request.RRectificationAdd
import com.zenvevel.quality.request.RRectificationDetailList
import com.zenvevel.quality.request.RRectificationReject
import com.zenvevel.quality.request.RRectificationReply
import com.zenvevel.quality.request.RSectionInfo
import com.zenvevel.quality.request.UpdateProcedureInspectReport
import com.zenvevel.quality.request.UploadProcedureInspectReport

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. The Observable return types need an
 * RxJava call adapter registered on the Retrofit instance, and no request is sent until the
 * returned Observable is subscribed. Several names are overloaded with different body types, such
 * as queryQualityDailyInspection and uploadQualityDailyInspection. The Kotlin compiler picks the
 * overload from the argument type, and each overload posts the same op but parses the reply into
 * its own entity type.
 */
interface QualityApi {

    //查询隧道
     @POST("GZJL?op=QueryTunnel")
    fun queryTunnel(@Body r:RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>>

    /**
     * Uses the same op as the first queryTunnel but adds the userid query parameter, so a call
     * with userid u1 posts to GZJL?op=QueryTunnel&userid=u1. The reply is parsed as TunnelEntity
     * rather than QueryTunnelE, and the argument list decides which of the two overloads runs.
     */
    @POST("GZJL?op=QueryTunnel")
    fun queryTunnel(@Query("userid") userid: String, @Body queryTunnelReport: QueryTunnelReport): Observable<NetResponse<NetListExt<TunnelEntity>>>

    //查询单位
    @POST("GZJL?op=QueryOrgan")
    fun queryOrgan(@Body r:ROrgan): Observable<NetResponse<NetListExt<OrganE>>>

    //查询桥梁
    @POST("GZJL?op=QueryBridge")
    fun queryBridge(@Body r:RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>>

    //查询桥梁
    @POST("GZJL?op=QueryBridge")
    fun queryBridge(@Query("userid") userid: String, @Body queryBridgeReport: QueryBridgeReport): Observable<NetResponse<NetListExt<BridgeEntity>>>

    /**
     * Looks up one bridge by the id in BridgeIdEntity, yet the reply is still declared as a
     * NetListExt, so even a single bridge's detail arrives as a list element.
     */
    @POST("GZJL?op=QueryBridgeById")
    fun queryBridgeById(@Query("userid") userid: String, @Body bridgeIdEntity: BridgeIdEntity): Observable<NetResponse<NetListExt<BridgeDetailEntity>>>

    //查询每日质量检查
    @POST("GZJL?op=QueryQualityDailyInspection")
    fun queryQualityDailyInspection(@Body r:RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>

    //查询每日质量检查
    @POST("GZJL?op=QueryQualityDailyInspection")
    fun queryQualityDailyInspection(@Body r:RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>>

    //修改每日质量检查
    @POST("GZJL?op=UpdateQualityDailyInspection")
    fun updateQualityDailyInspection(@Body r:RQualityDailyInspection): Observable<NetResponse<Any>>

    //上传每日质量检查
    @POST("GZJL?op=UploadQualityDailyInspection")
    fun uploadQualityDailyInspection(@Body r:RInspectionAdd): Observable<NetResponse<Any>>

    //上传每日质量检查
    @POST("GZJL?op=UploadQualityDailyInspection")
    fun uploadQualityDailyInspection(@Body r:RQualityInspectionAdd): Observable<NetResponse<Any>>

    //查询每日质量检查位置
    @POST("GZJL?op=QueryQualityDailyInspectionPosition")
    fun queryQualityDailyInspectionPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>

    //生成质量巡检报告
    @POST("GZJL?op=UploadQualityInspectionReport")
    fun uploadQualityInspectionReport(@Body r:RQualityInspectionReport): Observable<NetResponse<Any>>

    //查询质量巡检标段
    @POST("GZJL?op=QueryQualityInspectionSection")
    fun queryQualityInspectionSection(@Body r: RQualityInspectionSection): Observable<NetResponse<NetListExt<QualityInspectionSectionE>>>

    //查询质量巡检报告
    @POST("GZJL?op=QueryQualityInspectionReport")
    fun queryQualityInspectionReport(@Body r: RQueryQualityInspectionReport): Observable<NetResponse<NetListExt<QueryQualityInspectionReportE>>>

    //上传创优专检
    @POST("GZJL?op=UploadQualityProcessInspection")
    fun uploadQualityProcessInspection(@Body r:RProcessAdd): Observable<NetResponse<Any>>

    //修改创优专检
    @POST("GZJL?op=UpdateQualityProcessInspection")
    fun updateQualityProcessInspection(@Body r: RProcessAdd): Observable<NetResponse<Any>>

    //查询创优专检
    @POST("GZJL?op=QueryQualityProcessInspection")
    fun queryQualityProcessInspection(@Body r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>>

    //查询创优单个专检
    @POST("GZJL?op=QueryQualityProcessInspectionInfo")
    fun queryQualityProcessInspectionInfo(@Body r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>>

    //创建整改
    @POST("GZJL?op=UploadQualityRectify")
    fun uploadQualityRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>

    //查询整改
    @POST("GZJL?op=QueryQualityRectify")
    fun queryQualityRectify(@Body r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>

    //修改整改
    @POST("GZJL?op=UpdateQualityRectify")
    fun updateQualityRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>

    //回复整改
    @POST("GZJL?op=UploadQualityRectifyReply")
    fun uploadQualityRectifyReply(@Body r: RRectificationReply): Observable<NetResponse<Any>>

    //驳回整改回复
    @POST("GZJL?op=DenyQualityRectifyReply")
    fun denyQualityRectifyReply(@Body r: RRectificationReject): Observable<NetResponse<Any>>

    //查询整改详情列表
    @POST("GZJL?op=QueryQualityRectifyReply")
    fun queryQualityRectifyReply(@Body r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>

    //查询整改位置
    @POST("GZJL?op=QueryQualityRectifyPosition")
    fun queryQualityRectifyPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>>

    //查询质量趋势子节点
    @POST("GZJL?op=QualityInspectionStatSection")
    fun qualityInspectionStatSection(@Body r: RSectionInfo): Observable<NetResponse<NetListExt<SectionInfoE>>>

    //查询全部质量趋势子节点
    @POST("GZJL?op=QualityInspectionStatSectionC")
    fun qualityInspectionStatSectionC(@Body r: RAllSectionInfo): Observable<NetResponse<NetListExt<AllSectionInfoE>>>

    /**
     * This call and the next three share one pattern: userid as a query parameter plus a typed
     * report body. Only this query returns entities; update, upload and check return an untyped
     * payload, so their outcome is read from the NetResponse wrapper alone.
     */
    @POST("GZJL?op=QueryProcedureInspect")
    fun queryProcedureInspect(@Query("userid") userid: String, @Body queryProcedureInspectReport: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>>

    /**
     * Here update and upload differ in both op and body type. The process-inspection and
     * rectification pairs above reuse RProcessAdd and RRectificationAdd for both create and
     * modify, so for those pairs only the op value tells the server which action to take.
     */
    @POST("GZJL?op=UpdateProcedureInspect")
    fun updateProcedureInspect(@Query("userid") userid: String, @Body updateProcedureInspectReport: UpdateProcedureInspectReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadProcedureInspect")
    fun uploadProcedureInspect(@Query("userid") userid: String, @Body uploadProcedureInspectReport: UploadProcedureInspectReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=CheckProcedureInspect")
    fun checkProcedureInspect(@Query("userid") userid: String, @Body report: CheckProcedureInspectReport): Observable<NetResponse<Any>>

    /**
     * Unlike the procedure-inspection calls, this approval sends no userid query parameter. The
     * request carries only the op value and the RApprovalProcess body.
     */
    @POST("GZJL?op=ApprovalQualityProcessInspection")
    fun approvalQualityProcessInspection(@Body r: RApprovalProcess): Observable<NetResponse<Any>>
}
