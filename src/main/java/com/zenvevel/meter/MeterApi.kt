/*
 * Declares the Retrofit calls for listing, inspecting and acting on pay records; each one sends
 * the login name and token as query parameters, and Retrofit adds the other arguments as further
 * query parameters. Every call returns an Observable that emits the parsed list, so no request
 * goes out until a caller subscribes.
 */
package com.zenvevel.meter

import com.zenvevel.common.view.entity.PayApplyE
import com.zenvevel.common.view.entity.PayDetailE
import com.zenvevel.common.view.entity.PayWaitE

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MeterApi {

    /**
     * Each annotation holds an absolute URL, so Retrofit ignores any configured base URL for these
     * calls.
     */
    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/getFlowDbList.do?")
    fun getPayWait(@Query("loginName")loginName: String,@Query("tokenId")tokenId: String):Observable<List<PayWaitE>>

    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/getFlowApply.do?")
    fun getPayApply(@Query("loginName")loginName: String,@Query("tokenId")tokenId: String,@Query("periodId")periodId: String,@Query("opinion")opinion: String,@Query("decision")decision: String,
    @Query("taskId")taskId: String):Observable<List<PayApplyE>>

    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/getFlowYwcList.do?")
    fun getPayDeal(@Query("loginName")loginName: String,@Query("tokenId")tokenId: String,@Query("state")state: String):Observable<List<PayWaitE>>

    @Headers("state:0")
    @GET("http://203.0.113.10:8086/pms_jl_01/appData/getFlowInfoList.do?")
    fun getPayDetail(@Query("loginName")loginName: String,@Query("tokenId")tokenId: String,@Query("periodId")periodId: String):Observable<List<PayDetailE>>
}
