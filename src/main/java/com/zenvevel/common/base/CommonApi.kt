/*
 * Retrofit service for the server calls shared across the app. Most calls POST a request object as
 * the body to the relative path GZJL, picking the operation with the op query parameter. They
 * return an Observable of NetResponse wrapping a paged NetListExt list. The exceptions are
 * downFile and queryVersion, which take a full URL at call time; uploadFiles, which sends
 * multipart parts; and queryAuthority, whose response type is not wrapped. queryAuthorityByCache
 * is an RxCache provider that caches an Observable of that same unwrapped permission response.
 */
package com.zenvevel.common.base

import com.zenvevel.common.view.Entity
import com.zenvevel.common.view.Request
import com.zenvevel.common.view.entity.ApprovalRecord2
import com.zenvevel.common.view.entity.AttendE
import com.zenvevel.common.view.entity.FileE
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.entity.OperatePermissionResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PermissionNode
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.Process2E
import com.zenvevel.common.view.entity.RApproval2
import com.zenvevel.common.view.entity.RApprovalRecord
import com.zenvevel.common.view.entity.RAttend
import com.zenvevel.common.view.entity.RProcess2
import com.zenvevel.common.view.entity.UpdatePasswordReport
import com.zenvevel.common.view.entity.VersionE
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.netdata.EProject
import com.zenvevel.common.view.netdata.RProject
import com.zenvevel.common.view.request.RAllOrgan
import com.zenvevel.common.view.request.RLogin
import com.zenvevel.common.view.request.ROperatePermission
import com.zenvevel.common.view.request.ROrgan
import com.zenvevel.common.view.request.RPic
import com.zenvevel.common.view.request.RPush
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.common.view.request.RVersion
import com.zenvevel.common.view.request.WeekInformReport
import io.reactivex.Flowable
import io.reactivex.Observable
import io.rx_cache2.EvictProvider
import io.rx_cache2.LifeCache
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CommonApi {

    @POST("GZJL?op=QueryApproveProcess")
    fun queryApproveProcess2(@Body r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>>

    @POST("GZJL?op=QueryApproveProcessList")
    fun queryApproveProcessList2(@Body r: RProcess2): Observable<NetResponse<NetListExt<Process2E>>>

    @POST("GZJL?op=UploadApproveReviseInfo")
    fun uploadApproveReviseInfo2(@Body r: RApproval2): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryApproveReviseRecord")
    fun queryApproveReviseRecord(@Body r: RApprovalRecord): Observable<NetResponse<NetListExt<ApprovalRecord2>>>

    @POST("GZJL?op=Login")
    fun login(@Body r: RLogin): Observable<NetResponse<NetListExt<LoginE>>>

    /**
     * The body type is Any, so the configured converter serializes whatever object the caller
     * passes, as it is.
     */
    @POST("GZJL?op=Logout")
    fun logout(@Body r: Any): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdatePassword")
    fun updatePassword(@Body updatePasswordReport: UpdatePasswordReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryMessageMsg")
    fun queryMessageMsg(@Body r: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>>

    @POST("GZJL?op=QueryStaffPunchAttendanceMonth")
    fun queryAccountMonthAttend(@Body r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>

    /**
     * Each MultipartBody.Part goes into one multipart request, and the answer is a paged list of
     * FileE.
     */
    @Multipart
    @POST("GZJL?op=UploadFile")
    fun uploadFiles(@Part files: List<MultipartBody.Part>): Observable<NetResponse<NetListExt<FileE>>>

    @POST("GZJL?op=QueryOrganAccount")
    fun queryOrganAccount(@Body r: Request.RQueryCount): Observable<NetResponse<NetListExt<PersonE>>>

    @POST("GZJL?op=QueryRole")
    fun queryRole(@Body r: Request.RQueryRole): Observable<NetResponse<NetListExt<Entity.RoleE>>>

    @POST("GZJL?op=QueryOrganTree")
    fun queryOrganTree(@Body r: RAllOrgan): Observable<NetResponse<NetListExt<OrgEntity>>>

    /**
     * Like logout, this accepts a body of any type and sends it through the converter unchanged.
     */
    @POST("GZJL?op=QueryAccountToOrgan")
    fun queryAccountToOrgan(@Body r: Any): Observable<NetResponse<NetListExt<PermissionNode>>>

    @POST("GZJL?op=QueryProjectInfoProject")
    fun queryProjectInfoProject(@Body r: RProject): Observable<NetResponse<NetListExt<EProject>>>

    @POST("GZJL?op=QueryOrgan")
    fun queryOrgan(@Body r: ROrgan): Observable<NetResponse<NetListExt<Node>>>

    /**
     * Unlike the other calls, the response is OperatePermissionResponse itself, not wrapped in
     * NetResponse.
     */
    @POST("GZJL?op=QueryPrivateAction")
    fun queryAuthority(@Body r: ROperatePermission): Observable<OperatePermissionResponse>

    @Streaming
    @GET
    fun downFile(@Url fileUrl: String): Flowable<ResponseBody>

    /**
     * The annotation has no path, so the caller supplies the endpoint URL. Retrofit resolves it
     * against the base URL when it is relative.
     */
    @POST
    fun queryVersion(@Url url: String, @Body r: RVersion): Observable<NetResponse<NetListExt<VersionE>>>

    @POST("GZJL?op=UMengMessageMsgTest")
    fun MsgPush(@Body r: RPush): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdatePic")
    fun updatePic(@Body r: RPic): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdateSign")
    fun updateSign(@Body r: Request.SignR): Observable<NetResponse<NetListExt<Entity.SignE>>>

    @POST("GZJL?op=QueryWeekInform")
    fun queryWeekInform(@Body report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>

    /**
     * The rx_cache2 LifeCache keeps the result for one day. The data Observable, such as
     * queryAuthority's result, is subscribed only when no valid cached copy exists, and
     * evictProvider can force the cached copy to be dropped first.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    fun queryAuthorityByCache(data: Observable<OperatePermissionResponse>, evictProvider: EvictProvider): Observable<OperatePermissionResponse>

}
