/*
 * Declares the attendance calls as a Retrofit service with RxJava Observables. Every call posts
 * its request object as the JSON body to the same GZJL path, and only the op query value picks the
 * server action. Query calls return their rows wrapped in NetListExt inside NetResponse, while
 * uploads, updates and approvals return an untyped Any payload.
 */
package com.zenvevel.attendance

import com.zenvevel.attendance.entity.AttendE
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.attendance.entity.PunchSetE
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RLeaveAdd
import com.zenvevel.attendance.request.RLeaveApproval
import com.zenvevel.attendance.request.RPunch
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.attendance.request.RPunchSet
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface AttendApi {

    @POST("GZJL?op=QueryWorkerAppAttendConfig")
    fun queryWorkerAppAttendConfig(@Body r: RPunchSet): Observable<NetResponse<NetListExt<PunchSetE>>>

    @POST("GZJL?op=QueryWorkerAttend")
    fun queryWorkerAttend(@Body r: RPunch): Observable<NetResponse<NetListExt<PunchE>>>

    @POST("GZJL?op=UploadWorkerAppAttend")
    fun uploadWorkerAppAttend(@Body r: RPunchAdd): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryWorkerLeave")
    fun queryWorkerLeave(@Body r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>>

    @POST("GZJL?op=UploadWorkerLeave")
    fun uploadWorkerLeave(@Body r: RLeaveAdd): Observable<NetResponse<Any>>

    /**
     * Takes the same RLeaveAdd body as uploadWorkerLeave, so the op value alone decides whether
     * the server updates a leave or creates one.
     */
    @POST("GZJL?op=UpdateWorkerLeave")
    fun updateWorkerLeave(@Body r: RLeaveAdd): Observable<NetResponse<Any>>

    /**
     * The method name differs from its op: this call posts to ExamWorkerLeave.
     */
    @POST("GZJL?op=ExamWorkerLeave")
    fun approvalLeave(@Body r: RLeaveApproval): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryAccountMonthAttend")
    fun queryAccountMonthAttend(@Body r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>
}
