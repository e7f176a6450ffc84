/*
 * Declares Retrofit POST calls to the GZJL path, each picking its operation through the op query
 * parameter and sending a Request object as the body. Every call returns an RxJava Observable of
 * NetResponse, and the list queries wrap their rows in NetListExt.
 */
package com.zenvevel.contact.config

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ContactApi {

    //联系单列表
    @POST("GZJL?op=QueryContractContract")
    fun queryContractContract(@Body r: Request.RContact): Observable<NetResponse<NetListExt<Entity.ContactE>>>

    //联系单详情
    @POST("GZJL?op=QueryContractContractDetail")
    fun queryContractContractDetail(@Body r: Request.RContactDetail): Observable<NetResponse<NetListExt<Entity.ContactDetail>>>

    /**
     * Revokes a contact by contract_id; the payload type is left as Any.
     */
    @POST("GZJL?op=RemoveContractContract")
    fun removeContractContract(@Body r: Request.RRevoke): Observable<NetResponse<Any>>

    //联系单类型
    @POST("GZJL?op=QueryContractContractType")
    fun queryContractContractType(@Body r: Request.RContactType): Observable<NetResponse<NetListExt<Entity.ContactType1>>>

}
