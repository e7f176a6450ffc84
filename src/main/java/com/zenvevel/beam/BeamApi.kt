/*
 * Declares a Retrofit service for the bridge and beam-yard endpoints. Each method is a POST to the
 * same GZJL path, and the op query parameter picks the server operation. All methods but the
 * calendar query also send the caller's userid as a query parameter, and every one sends a request
 * object as the body. Each call returns an RxJava Observable of a NetResponse. The queries wrap a
 * NetListExt of entities, and the upload and update calls wrap an untyped Any payload.
 */
package com.zenvevel.beam

import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BeamEntity
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.QueryProjectLogCalendarEntity
import com.zenvevel.beam.entity.SliceNumberEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.request.BeamLogReport
import com.zenvevel.beam.request.BeamPlanMonthReport
import com.zenvevel.beam.request.PidReport
import com.zenvevel.beam.request.QueryBeam
import com.zenvevel.beam.request.QueryPlan
import com.zenvevel.beam.request.QueryProjectLogCalendarReport
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. No method keeps state, so one call
 * does not depend on another.
 */
interface BeamApi {

    //获取桥梁
    @POST("GZJL?op=QueryAppBridge")
    fun queryBridge(@Query("userid") userid: String, @Body pidReport: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>>

    //查询桥梁下对应的梁场
    @POST("GZJL?op=QueryBridgeBeam")
    fun queryBridgeBeam(@Query("userid") userid: String, @Body queryYard: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>>

    /**
     * This is the only call that sends no userid query parameter. The report body is all that
     * reaches the server.
     */
    @POST("GZJL?op=QueryProjectLogCalendar")
    fun queryProjectLogCalendar(@Body body: QueryProjectLogCalendarReport): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>>    //梁场日历

    /**
     * Upload and update take the same BeamLogReport body and differ only in the op value sent.
     */
    @POST("GZJL?op=UploadYardLog")
    fun uploadYardLog(@Query("userid") userid: String, @Body report: BeamLogReport): Observable<NetResponse<Any>>    //上传梁场日志数据

    @POST("GZJL?op=UpdateYardLog")
    fun updateYardLog(@Query("userid") userid: String, @Body report: BeamLogReport): Observable<NetResponse<Any>>    //更新梁场日志数据

    /**
     * This call and queryYardLog take the same QueryPlan body but deserialize into different
     * entity types: plan entities here and log entities there.
     */
    @POST("GZJL?op=QueryYardLogMonth")
    fun queryYardLogMonth(@Query("userid") userid: String, @Body pidReport: QueryPlan):
            Observable<NetResponse<NetListExt<BeamPlanEntity>>>    //查询梁场月计划数据

    @POST("GZJL?op=QueryYardLog")
    fun queryYardLog(@Query("userid") userid: String, @Body pidReport: QueryPlan):
            Observable<NetResponse<NetListExt<BeamLogEntity>>>    //查询梁场日志数据

    /**
     * Only this call uses a QueryBeam body. Its results are typed as BeamEntity, not
     * SliceNumberEntity, which the group query returns.
     */
    @POST("GZJL?op=QueryYardSliceNumber")
    fun queryYardSliceNumber(@Query("userid") userid: String, @Body report: QueryBeam):
            Observable<NetResponse<NetListExt<BeamEntity>>>     //查询梁场工序编号

    /**
     * This call takes the same PidReport body as queryBridge and queryYardSliceByGroup.
     */
    @POST("GZJL?op=QueryYardLogApp")
    fun queryYardLogApp(@Query("userid") userid: String, @Body pidReport: PidReport):
            Observable<NetResponse<NetListExt<BeamAppEntity>>>    //app获取梁场数据

    @POST("GZJL?op=QueryYardSliceByGroup")
    fun queryYardSliceByGroup(@Query("userid") userid: String, @Body report: PidReport):
            Observable<NetResponse<NetListExt<SliceNumberEntity>>>        //按分组查询工序编号

    /**
     * This is the monthly counterpart of the yard-log upload and update pair. Both calls share the
     * BeamPlanMonthReport body and differ only in op.
     */
    @POST("GZJL?op=UploadYardLogMonth")
    fun uploadYardLogMonth(@Query("userid") userid: String, @Body beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>>    //上传梁场月计划日志数据

    @POST("GZJL?op=UpdateYardLogMonth")
    fun updateYardLogMonth(@Query("userid") userid: String, @Body beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>>    //更新梁场月计划日志数据

}
