/*
 * Declares the material module's Retrofit endpoints, each an HTTP POST to the same GZJL path,
 * where the op query parameter names the server operation. Request objects go in the body through
 * whatever converter the Retrofit instance is built with. Every call returns an RxJava Observable
 * of NetResponse; list queries wrap their rows in NetListExt, while the write calls carry untyped
 * payloads. The Observables are cold: the request is sent on subscription, and the caller chooses
 * threads and handles errors.
 */
package com.zenvevel.material

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.material.entity.AreaEntity
import com.zenvevel.material.entity.MaterialIntoE
import com.zenvevel.material.entity.MaterialStatisticE
import com.zenvevel.material.entity.MaterialStatisticsEntity
import com.zenvevel.material.entity.PriceTrendEntity
import com.zenvevel.material.entity.QueryFristMaterialE
import com.zenvevel.material.entity.QueryMaterialInformationE
import com.zenvevel.material.entity.QueryMaterialNameE
import com.zenvevel.material.entity.QueryMaterialSpecE
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.entity.QueryModelMaterialE
import com.zenvevel.material.entity.QueryNameMaterialE
import com.zenvevel.material.entity.QueryOrganE
import com.zenvevel.material.entity.QuerySupplyE
import com.zenvevel.material.entity.QuerySupplyUnitE
import com.zenvevel.material.entity.QueryTypeMaterialE
import com.zenvevel.material.entity.QueryUnitMaterialE
import com.zenvevel.material.request.AreaReport
import com.zenvevel.material.request.MaterialStatisticsReport
import com.zenvevel.material.request.PriceTrendReport
import com.zenvevel.material.request.RAddEditFristMaterial
import com.zenvevel.material.request.RDelFristMaterial
import com.zenvevel.material.request.RDeleteMaterialStatistics
import com.zenvevel.material.request.RQueryFristMaterial
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQueryMaterialInto
import com.zenvevel.material.request.RQueryMaterialName
import com.zenvevel.material.request.RQueryMaterialSpec
import com.zenvevel.material.request.RQueryMaterialStatistic
import com.zenvevel.material.request.RQueryMaterialWarning
import com.zenvevel.material.request.RQueryModelMaterial
import com.zenvevel.material.request.RQueryNameMaterial
import com.zenvevel.material.request.RQueryOrgan
import com.zenvevel.material.request.RQuerySupply
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RQueryUnitMaterial
import com.zenvevel.material.request.RUpdateMaterialInto
import com.zenvevel.material.request.RUpdateMaterialStatistics
import com.zenvevel.material.request.RUploadMaterialInto
import com.zenvevel.material.request.RUploadMaterialStatistics

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface MaterialApi {
    /**
     * userid is appended as a second query parameter after op, so the URL carries both, while the
     * region filter travels in the AreaReport body.
     */
    @POST("GZJL?op=QueryRegion")
    fun queryRegion(@Query("userid") userid: String, @Body reportA: AreaReport): Observable<NetResponse<NetListExt<AreaEntity>>>

    /**
     * Same shape as queryRegion: the user id goes in the query string, the filters go in the
     * PriceTrendReport body, and a list of PriceTrendEntity comes back.
     */
    @POST("GZJL?op=QueryPriceTrendRegionList")
    fun queryPriceTrendRegionList(@Query("userid") userid: String, @Body reportP: PriceTrendReport): Observable<NetResponse<NetListExt<PriceTrendEntity>>>

    /**
     * Unlike the region calls, the Frist material calls pass no userid query, so everything the
     * server needs must be in the request body.
     */
    @POST("GZJL?op=QueryFristMaterial")
    fun queryFristMaterial(@Body report: RQueryFristMaterial): Observable<NetResponse<NetListExt<QueryFristMaterialE>>>

    /**
     * Update and upload share the RAddEditFristMaterial body and differ only by op, so the caller
     * picks the server operation by which method it calls.
     */
    @POST("GZJL?op=UpdateFristMaterial")
    fun updateFristMaterial(@Body report: RAddEditFristMaterial): Observable<NetResponse<NetListExt<Any?>>>

    @POST("GZJL?op=UploadFristMaterial")
    fun uploadFristMaterial(@Body report: RAddEditFristMaterial): Observable<NetResponse<NetListExt<Any?>>>

    /**
     * Its items are typed as non-null Any, unlike the Any? of the update and upload calls; the
     * reply is still parsed into NetListExt.
     */
    @POST("GZJL?op=DelFristMaterial")
    fun delFristMaterial(@Body report: RDelFristMaterial): Observable<NetResponse<NetListExt<Any>>>

    //组织机构
    @POST("GZJL?op=QueryOrgan")
    fun queryOrgan(@Body report: RQueryOrgan): Observable<NetResponse<NetListExt<QueryOrganE>>>

    @POST("GZJL?op=QuerySupply")
    fun querySupply(@Body report: RQuerySupply): Observable<NetResponse<NetListExt<QuerySupplyE>>>

    /**
     * The body is typed Any, so any object the converter can serialize is accepted and the
     * compiler checks nothing about its fields.
     */
    @POST("GZJL?op=QueryMaterialType")
    fun queryMaterialType(@Body report: Any): Observable<NetResponse<NetListExt<QueryTypeMaterialE>>>

    @POST("GZJL?op=QueryMaterialName")
    fun queryMaterialName(@Body report: RQueryNameMaterial): Observable<NetResponse<NetListExt<QueryNameMaterialE>>>

    @POST("GZJL?op=QueryMaterialModel")
    fun queryMaterialModel(@Body report: RQueryModelMaterial): Observable<NetResponse<NetListExt<QueryModelMaterialE>>>

    @POST("GZJL?op=QueryMaterialUnit")
    fun queryMaterialUnit(@Body report: RQueryUnitMaterial): Observable<NetResponse<NetListExt<QueryUnitMaterialE>>>

    @POST("GZJL?op=QueryMaterialManagementMaterialInformation")
    fun queryMaterialManagementMaterialInformation(@Body report: RQueryMaterialInformation): Observable<NetResponse<NetListExt<QueryMaterialInformationE>>>

    @POST("GZJL?op=QueryMaterialManagementSupplyUnit")
    fun queryMaterialManagementSupplyUnit(@Body report: RQuerySupplyUnit): Observable<NetResponse<NetListExt<QuerySupplyUnitE>>>

    /**
     * The MaterialManagement write calls return NetResponse<Any?> with no NetListExt wrapper, so
     * there is no row list to unpack from their replies.
     */
    @POST("GZJL?op=UpdateMaterialManagementApproachCount")
    fun updateMaterialManagementApproachCount(@Body report: RUpdateMaterialInto): Observable<NetResponse<Any?>>

    /**
     * Upload and update for approach counts take different request types, RUploadMaterialInto and
     * RUpdateMaterialInto, although both target the same data.
     */
    @POST("GZJL?op=UploadMaterialManagementApproachCount")
    fun uploadMaterialManagementApproachCount(@Body report: RUploadMaterialInto): Observable<NetResponse<Any?>>

    @POST("GZJL?op=QueryMaterialManagementDosageWarning")
    fun queryMaterialManagementDosageWarning(@Body report: RQueryMaterialWarning): Observable<NetResponse<NetListExt<QueryMaterialWarningE>>>

    @POST("GZJL?op=QueryMaterialManagementApproachCount")
    fun queryMaterialManagementApproachCount(@Body report: RQueryMaterialInto): Observable<NetResponse<NetListExt<MaterialIntoE>>>

    @POST("GZJL?op=UploadMaterialManagementUsageStatistics")
    fun uploadMaterialManagementUsageStatistics(@Body report: RUploadMaterialStatistics): Observable<NetResponse<Any?>>

    /**
     * Query counterpart to the usage-statistics upload, update and delete calls around it,
     * returning MaterialStatisticE rows.
     */
    @POST("GZJL?op=QueryMaterialManagementUsageStatistics")
    fun queryMaterialManagementUsageStatistics(@Body report: RQueryMaterialStatistic): Observable<NetResponse<NetListExt<MaterialStatisticE>>>

    @POST("GZJL?op=UpdateMaterialManagementUsageStatistics")
    fun updateMaterialManagementUsageStatistics(@Body report: RUpdateMaterialStatistics): Observable<NetResponse<Any?>>

    @POST("GZJL?op=DelMaterialManagementUsageStatistics")
    fun delMaterialManagementUsageStatistics(@Body report: RDeleteMaterialStatistics): Observable<NetResponse<Any?>>

    /**
     * Besides queryRegion and queryPriceTrendRegionList, the only call that also sends userid in
     * the query string; the rest rely on the body alone.
     */
    @POST("GZJL?op=StatisticsFristMaterial")
    fun statisticsFristMaterial(@Query("userid") userid: String, @Body report: MaterialStatisticsReport): Observable<NetResponse<NetListExt<MaterialStatisticsEntity>>>

    /**
     * The spec and name select calls have their own request and result types, separate from the
     * general material information query.
     */
    @POST("GZJL?op=QueryMaterialManagementMaterialInformationSpecSelect")
    fun queryMaterialManagementMaterialInformationSpecSelect(@Body report: RQueryMaterialSpec): Observable<NetResponse<NetListExt<QueryMaterialSpecE>>>

    @POST("GZJL?op=QueryMaterialManagementMaterialInformationNameSelect")
    fun queryMaterialManagementMaterialInformationNameSelect(@Body report: RQueryMaterialName): Observable<NetResponse<NetListExt<QueryMaterialNameE>>>
}
