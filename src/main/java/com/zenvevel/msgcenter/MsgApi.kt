/*
 * Declares the Retrofit calls for the message centre. Five POST requests send a body to the same
 * relative path, chosen by its op query value, and return results wrapped in NetResponse. Two GET
 * requests use absolute URLs that replace the base URL and return a bare list. Each call returns a
 * cold Observable, so nothing is sent until it is subscribed.
 */
package com.zenvevel.msgcenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.MsgE
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.request.RQueryMsg
import com.zenvevel.msgcenter.entity.ModuleRelationE
import com.zenvevel.msgcenter.entity.MsgHomeE
import com.zenvevel.msgcenter.request.RDelMsg
import com.zenvevel.msgcenter.request.RModuleRelation
import com.zenvevel.msgcenter.request.RUpdateMsg

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface MsgApi {
    @POST("GZJL?op=QueryMessageMsg")
    fun queryMessageMsg(@Body body: RQueryMsg): Observable<NetResponse<NetListExt<MsgE>>>

    @POST("GZJL?op=QueryMessageMsgRelationTypeStat")
    fun queryMessageMsgRelationTypeStat(@Body body: RQueryMsg): Observable<NetResponse<NetListExt<MsgHomeE>>>

    @POST("GZJL?op=QueryRelation")
    fun queryRelation(@Body body: RModuleRelation): Observable<NetResponse<NetListExt<ModuleRelationE>>>

    @POST("GZJL?op=DelMessageMsg")
    fun delMessageMsg(@Body body: RDelMsg): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdateMessageMsg")
    fun updateMessageMsg(@Body body: RUpdateMsg): Observable<NetResponse<Any>>

    /**
     * Retrofit leaves a null loginName or tokenId out of the query string rather than sending an
     * empty parameter.
     */
    @Headers("state:0")   //状态：是否要判空
    @GET("http://203.0.113.41:8086/pms_jl_01/appData/getFlowDbList.do?")
    fun getPayWait(
            @Query("loginName") loginName: String?
            ,@Query("tokenId") tokenId:String?
            ,@Query("readState") readState:Int
    ): Observable<List<PayWaitE>>

    /**
     * Sends the same login query as getPayWait plus taskIds and appReadState, and parses the reply
     * into the same PayWaitE list type.
     */
    @Headers("state:0")   //状态：是否要判空
    @GET("http://203.0.113.41:8086/pms_jl_01/appData/handleDbState.do?")
    fun getPayDelete(
            @Query("loginName") loginName: String?
            ,@Query("tokenId") tokenId:String?
            ,@Query("taskIds") taskIds:String?
            ,@Query("appReadState") appReadState:Int
    ): Observable<List<PayWaitE>>
}
