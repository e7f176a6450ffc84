/*
 * Declares the Retrofit service whose methods each return an RxJava Observable that performs one
 * HTTP call when subscribed. The POST methods target relative paths on the configured base URL and
 * differ only by the op query value. Each sends its argument as the request body and expects a
 * NetResponse wrapping a NetListExt. The two GET methods instead name absolute URLs, pass login
 * name and token as query parameters, and decode a bare list with no wrapper.
 */
package com.ixrato.jianli.mvp

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.BridgeUnitE
import com.zenvevel.common.view.entity.OrganNodeE
import com.zenvevel.common.view.entity.PayUserE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.request.RBridgeUnit
import com.ixrato.jianli.entity.ProgressParentE
import com.ixrato.jianli.entity.ProjectInfoE
import com.ixrato.jianli.entity.ProjectUnitEntity
import com.ixrato.jianli.request.RDevice
import com.ixrato.jianli.request.RPerson
import com.ixrato.jianli.request.RProjectInfo
import com.ixrato.jianli.request.RQueryProgress
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApi {

    @POST("GZJL?op=QueryOrganAccount")
    fun queryAccount(@Body r:RPerson):Observable<NetResponse<NetListExt<Any>>>

    @POST("GZJL?op=QueryEquipmentDevice")
    fun queryEquipmentDevice(@Body r: RDevice):Observable<NetResponse<NetListExt<Any>>>

    @POST("GZJL?op=QueryProjectInfoProject")
    fun queryProjectInfoProject(@Body r:RProjectInfo):Observable<NetResponse<NetListExt<ProjectInfoE>>>

    /**
     * Both overloads post to the same op, and Kotlin picks one by the argument's static type: an
     * RQueryProgress decodes ProgressParentE items, while any other type decodes Strings.
     */
    @POST("GZJL?op=QueryProgressRateSummary")
    fun queryProgressRateSummary(@Body r: Any):Observable<NetResponse<NetListExt<String>>>

    @POST("GZJL?op=QueryProgressRateSummary")
    fun queryProgressRateSummary(@Body r:RQueryProgress):Observable<NetResponse<NetListExt<ProgressParentE>>>

    @POST("GZJL?op=QueryProjectInfoBridgeUnit")
    fun queryProjectInfoBridgeUnit(@Body r: RBridgeUnit):Observable<NetResponse<NetListExt<BridgeUnitE>>>

    @POST("GZJL?op=QueryProjectUnit")
    fun queryProjectUnit(@Body r:OrganNodeE):Observable<NetResponse<NetListExt<ProjectUnitEntity>>>

    /**
     * Adds a fixed header named state with value 0 to this request only.
     */
    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/updateBimUserState.do?")
    fun getPayUser(@Query("loginName") loginName:String, @Query("tokenId") tokenId:String):Observable<List<PayUserE>>

    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/getFlowDbList.do?")
    fun getPayWait(@Query("loginName") loginName:String, @Query("tokenId") tokenId:String, @Query("readState") readState: Int):Observable<List<PayWaitE>>
}
