/*
 * Declares the Retrofit endpoints for the progress module. Every call POSTs to the same GZJL path,
 * and its "op" query value selects the server operation. The caller's user id goes in the "userid"
 * query parameter, and the report object goes in the request body, serialized by the converter the
 * Retrofit instance was built with. Each method returns a cold RxJava Observable, so the request
 * is only sent on subscription. Results come wrapped in NetResponse around a NetListExt list of
 * the named entity type.
 */
package com.zenvevel.progress.mvp.model.api

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.RoadProgressEntity
import com.zenvevel.progress.mvp.model.entity.BridgeImageEntity
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.entity.KeyProjectEntity
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeImageReport
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import com.zenvevel.progress.mvp.model.report.KeyProjectLCReport
import com.zenvevel.progress.mvp.model.report.KeyProjectQLReport
import com.zenvevel.progress.mvp.model.report.KeyProjectSDReport
import com.zenvevel.progress.mvp.model.report.RoadProgressDetailReport
import com.zenvevel.progress.mvp.model.report.TunnelImageReport
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Models obtain this interface through IRepositoryManager.obtainRetrofitService rather than
 * building it themselves.
 */
interface ProcessControlApi {
    /**
     * A null userid makes Retrofit leave the query parameter out, while a null body makes Retrofit
     * fail the call before sending.
     */
    @POST("GZJL?op=QueryRoadProgress")
    fun queryRoadProgress(@Query("userid") userid: String?, @Body organNodeE: OrganNodeE?): Observable<NetResponse<NetListExt<RoadProgressEntity>>>

    @POST("GZJL?op=QueryRoadProgressDetail")
    fun queryRoadProgressDetail(@Query("userid") userid: String?, @Body report: RoadProgressDetailReport?): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>>

    /**
     * These three operations return the same KeyProjectEntity list and differ only in their op
     * value and report type.
     */
    @POST("GZJL?op=QueryMainBridge")
    fun queryMainBridge(@Query("userid") userid: String?, @Body report: KeyProjectQLReport?): Observable<NetResponse<NetListExt<KeyProjectEntity>>>

    @POST("GZJL?op=QueryMainTunnel")
    fun queryMainTunnel(@Query("userid") userid: String?, @Body report: KeyProjectSDReport?): Observable<NetResponse<NetListExt<KeyProjectEntity>>>

    @POST("GZJL?op=QueryMainYard")
    fun queryMainYard(@Query("userid") userid: String?, @Body report: KeyProjectLCReport?): Observable<NetResponse<NetListExt<KeyProjectEntity>>>

    /**
     * The per-type bridge summary is filtered by BridgeProgressReport, and its rows carry a
     * type_summary list.
     */
    @POST("GZJL?op=QueryTypeBridgeSummary")
    fun queryTypeBridgeSummary(@Query("userid") userid: String?, @Body report: BridgeProgressReport?): Observable<NetResponse<NetListExt<BridgeProgressEntity>>>

    /**
     * TunnelProgressMonthModel calls this operation with the id stored under "UserId".
     */
    @POST("GZJL?op=QueryTypeTunnelProgress")
    fun queryTypeTunnelProgress(@Query("userid") userid: String?, @Body report: TunnelProgressReport?): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>

    /**
     * This sum query reuses the TypeSummary shape, grouped per group and project unit as
     * BridgeImageEntity.
     */
    @POST("GZJL?op=QuerySumBridgeTypeSummary")
    fun querySumBridgeTypeSummary(@Query("userid") userid: String?, @Body report: BridgeImageReport?): Observable<NetResponse<NetListExt<BridgeImageEntity>>>

    @POST("GZJL?op=QuerySumTunnelTypeProgress")
    fun querySumTunnelTypeProgress(@Query("userid") userid: String?, @Body report: TunnelImageReport?): Observable<NetResponse<NetListExt<TunnelImageEntity>>>

}
