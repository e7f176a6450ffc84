/*
 * Declares Retrofit endpoints that each return an RxJava Observable, so nothing is sent until it
 * is subscribed. Every endpoint except control posts to the path GZJL under the Retrofit base URL;
 * the op query parameter chooses the server operation, and the configured converter serializes the
 * @Body object. Replies arrive wrapped in NetResponse: record queries carry a NetListExt of the
 * entity type, and most writes leave the payload as Any. control instead form-encodes a map to a
 * caller-given URL and parses the reply directly as YsyE; @JvmSuppressWildcards keeps the map's
 * Java type free of a wildcard, which Retrofit rejects.
 */
package com.zenvevel.safe

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.entity.AllSectionInfoE
import com.zenvevel.safe.entity.AssessmentE
import com.zenvevel.safe.entity.CaptureE
import com.zenvevel.safe.entity.CommunicationE
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.entity.EduMonthlyStatisticsE
import com.zenvevel.safe.entity.EducationAndInspectionE
import com.zenvevel.safe.entity.InspectionLocateE
import com.zenvevel.safe.entity.MonitorParentE
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.entity.OrganE
import com.zenvevel.safe.entity.PreEducationE
import com.zenvevel.safe.entity.QueryBridgeE
import com.zenvevel.safe.entity.QuerySafeInspectionReportE
import com.zenvevel.safe.entity.QueryTunnelE
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.entity.RectificationLocateE
import com.zenvevel.safe.entity.SafeInspectionSectionE
import com.zenvevel.safe.entity.SectionInfoE
import com.zenvevel.safe.entity.VideoOrgE
import com.zenvevel.safe.entity.YsyE
import com.zenvevel.safe.request.RAllSectionInfo
import com.zenvevel.safe.request.RCapture
import com.zenvevel.safe.request.RCaptureFine
import com.zenvevel.safe.request.RCaptureFk
import com.zenvevel.safe.request.REduMonthlyStatistics
import com.zenvevel.safe.request.RInspection
import com.zenvevel.safe.request.RInspectionAdd
import com.zenvevel.safe.request.ROrgan
import com.zenvevel.safe.request.RQueryBridge
import com.zenvevel.safe.request.RQueryLocate
import com.zenvevel.safe.request.RQuerySafeInspectionReport
import com.zenvevel.safe.request.RQueryTunnel
import com.zenvevel.safe.request.RRectification
import com.zenvevel.safe.request.RRectificationAdd
import com.zenvevel.safe.request.RRectificationDetailList
import com.zenvevel.safe.request.RRectificationReject
import com.zenvevel.safe.request.RRectificationReply
import com.zenvevel.safe.request.RSafeAssessment
import com.zenvevel.safe.request.RSafeCommunication
import com.zenvevel.safe.request.RSafeDailyInspection
import com.zenvevel.safe.request.RSafeInspectionReport
import com.zenvevel.safe.request.RSafeInspectionSection
import com.zenvevel.safe.request.RSafePreEducation
import com.zenvevel.safe.request.RSectionInfo
import com.zenvevel.safe.request.RToken
import com.zenvevel.safe.request.RUploadPreEducation
import com.zenvevel.safe.request.RVideo
import com.zenvevel.safe.request.RVideoOrg
import com.zenvevel.safe.request.RVideoTop
import com.zenvevel.safe2.request.REducationAndInspection
import com.zenvevel.safe2.request.REducationAndInspectionAdd

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface SafeApi {

    @POST("GZJL?op=QueryYsyToken")
    fun queryYsyToken(@Body r: RToken): Observable<NetResponse<NetListExt<MonitorTokenE>>>

    @POST("GZJL?op=QueryYsyVideoOrgan")
    fun queryYsyVideoOrgan(@Body r: RVideoOrg): Observable<NetResponse<NetListExt<VideoOrgE>>>

    @POST("GZJL?op=QueryYsyVideo")
    fun queryYsyVideo(@Body r: RVideo): Observable<NetResponse<NetListExt<MonitorParentE>>>

    /**
     * This write call's reply payload is typed Any, so no entity class is bound to what the server
     * returns.
     */
    @POST("GZJL?op=UpdateYsyVideoOrder")
    fun updateYsyVideoOrder(@Body r: RVideoTop): Observable<NetResponse<Any>>

    @POST("GZJL?op=QueryOrgan")
    fun queryOrgan(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>

    @POST("GZJL?op=SafeInspectionStatSection")
    fun safeInspectionStatSection(@Body r: RSectionInfo): Observable<NetResponse<NetListExt<SectionInfoE>>>

    /**
     * This op differs from SafeInspectionStatSection above only by a trailing C. It pairs with its
     * own RAllSectionInfo request and AllSectionInfoE entity, so the two must not be swapped.
     */
    @POST("GZJL?op=SafeInspectionStatSectionC")
    fun safeInspectionStatSectionC(@Body r: RAllSectionInfo): Observable<NetResponse<NetListExt<AllSectionInfoE>>>

    @POST("GZJL?op=QuerySafeEducation")
    fun querySafeEducation(@Body rPre: RSafePreEducation): Observable<NetResponse<NetListExt<PreEducationE>>>

    /**
     * REducationAndInspection is imported from the safe2 request package, so changes there alter
     * this request's body.
     */
    @POST("GZJL?op=QuerySafeEducationAndInspection")
    fun querySafeEducationAndInspection(@Body r: REducationAndInspection): Observable<NetResponse<NetListExt<EducationAndInspectionE>>>

    @POST("GZJL?op=QuerySafeCommunicate")
    fun querySafeCommunicate(@Body r: RSafeCommunication): Observable<NetResponse<NetListExt<CommunicationE>>>

    @POST("GZJL?op=QuerySafeDailyInspection")
    fun querySafeDailyInspection(@Body r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>

    @POST("GZJL?op=QuerySafeRectify")
    fun querySafeRectify(@Body r: RRectification): Observable<NetResponse<NetListExt<RectificationE>>>

    @POST("GZJL?op=QuerySafeEducationMonthStat")
    fun querySafeEducationMonthStat(@Body r: REduMonthlyStatistics): Observable<NetResponse<NetListExt<EduMonthlyStatisticsE>>>

    @POST("GZJL?op=UploadSafeRectify")
    fun uploadSafeRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>

    /**
     * This shares RRectificationAdd with uploadSafeRectify. Only the op value, UploadSafeRectify
     * versus UpdateSafeRectify, tells the two calls apart.
     */
    @POST("GZJL?op=UpdateSafeRectify")
    fun updateSafeRectify(@Body r: RRectificationAdd): Observable<NetResponse<Any>>

    @POST("GZJL?op=QuerySafeExamine")
    fun querySafeExamine(@Body r: RSafeAssessment): Observable<NetResponse<NetListExt<AssessmentE>>>

    /**
     * Reply records come back as RectificationDetailE. Uploading and denying a reply, below, use
     * separate request types and return untyped payloads.
     */
    @POST("GZJL?op=QuerySafeRectifyReply")
    fun querySafeRectifyReply(@Body r: RRectificationDetailList): Observable<NetResponse<NetListExt<RectificationDetailE>>>

    @POST("GZJL?op=UploadSafeRectifyReply")
    fun uploadSafeRectifyReply(@Body r: RRectificationReply): Observable<NetResponse<Any>>

    @POST("GZJL?op=DenySafeRectifyReply")
    fun denySafeRectifyReply(@Body r: RRectificationReject): Observable<NetResponse<Any>>

    @POST("GZJL?op=QuerySafeDailyInspectionPosition")
    fun querySafeDailyInspectionPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>

    /**
     * This takes the same RQueryLocate as querySafeDailyInspectionPosition, so one request object
     * serves both, but the list parses as RectificationLocateE.
     */
    @POST("GZJL?op=QuerySafeRectifyPosition")
    fun querySafeRectifyPosition(@Body r: RQueryLocate): Observable<NetResponse<NetListExt<RectificationLocateE>>>

    @POST("GZJL?op=UploadSafeDailyInspection")
    fun uploadSafeDailyInspection(@Body r: RInspectionAdd): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadSafeEducation")
    fun uploadSafeEducation(@Body r: RUploadPreEducation): Observable<NetResponse<Any>>

    /**
     * The method name says upload, but the op sent is FineSafeEducationAndInspection. Like
     * REducationAndInspection above, its body type comes from the safe2 request package.
     */
    @POST("GZJL?op=FineSafeEducationAndInspection")
    fun uploadSafeEducationAndInspection(@Body r: REducationAndInspectionAdd): Observable<NetResponse<Any>>

    /**
     * Updating takes RSafeDailyInspection, a different body type from the RInspectionAdd used by
     * uploadSafeDailyInspection.
     */
    @POST("GZJL?op=UpdateSafeDailyInspection")
    fun updateSafeDailyInspection(@Body r: RSafeDailyInspection): Observable<NetResponse<Any>>

    @POST("GZJL?op=UploadSafeInspectionReport")
    fun uploadSafeInspectionReport(@Body r: RSafeInspectionReport): Observable<NetResponse<Any>>

    @POST("GZJL?op=QuerySafeInspectionReport")
    fun querySafeInspectionReport(@Body r: RQuerySafeInspectionReport): Observable<NetResponse<NetListExt<QuerySafeInspectionReportE>>>

    @POST("GZJL?op=QuerySafeSmartCapture")
    fun querySafeSmartCapture(@Body r: RCapture): Observable<NetResponse<NetListExt<CaptureE>>>

    @POST("GZJL?op=QuerySafeInspectionSection")
    fun querySafeInspectionSection(@Body r: RSafeInspectionSection): Observable<NetResponse<NetListExt<SafeInspectionSectionE>>>

    /**
     * Both overloads post the same op, and Kotlin picks one by the argument's static type. An
     * RCaptureFine gets a reply parsed with a NetListExt wrapper; an RCaptureFk gets one parsed as
     * plain Any.
     */
    @POST("GZJL?op=FineSafeSmartCapture")
    fun fineSafeSmartCapture(@Body r: RCaptureFine): Observable<NetResponse<NetListExt<Any>>>

    @POST("GZJL?op=FineSafeSmartCapture")
    fun fineSafeSmartCapture(@Body r: RCaptureFk): Observable<NetResponse<Any>>


    @POST("GZJL?op=QueryTunnel")
    fun queryTunnel(@Body r: RQueryTunnel): Observable<NetResponse<NetListExt<QueryTunnelE>>>

    @POST("GZJL?op=QueryBridge")
    fun queryBridge(@Body r: RQueryBridge): Observable<NetResponse<NetListExt<QueryBridgeE>>>

    /**
     * 以表单方式向指定地址提交控制请求
     * */
    @FormUrlEncoded
    @POST
    fun control(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<YsyE>

}
