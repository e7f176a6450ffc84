/*
 * Declares the Retrofit endpoints for accounts, worker credentials, organisation trees, project
 * information and checks. Each one is a POST to a relative GZJL path whose op query value selects
 * the server operation. Each method serialises its one @Body argument and returns an RxJava
 * Observable of NetResponse, and list queries wrap a NetListExt of the entity. With an RxJava call
 * adapter, the request only goes out when the Observable is subscribed.
 */
package com.zenvevel.person

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.OrganNodePE
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.entity.CheckE
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.request.RAddEditCard
import com.zenvevel.person.request.RCard
import com.zenvevel.person.request.RCheck
import com.zenvevel.person.request.RDelCard
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPartial
import com.zenvevel.person.request.RPartialChild
import com.zenvevel.person.request.RPerson
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RPersonDel
import com.zenvevel.person.request.RServiceCompany
import com.zenvevel.person.request.RTryEncode
import com.zenvevel.person.request.RWorker

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PersonApi {

    /**
     * Upload and update send the same RPersonAddEdit body, and only the op value tells the server
     * whether to create or change. The Any payload leaves the response data untyped.
     */
    @POST("GZJL?op=UploadAccount")
    fun uploadAccount(@Body r: RPersonAddEdit): Observable<NetResponse<Any>>

    @POST("GZJL?op=UpdateAccount")
    fun updateAccount(@Body r: RPersonAddEdit): Observable<NetResponse<Any>>

    @POST("GZJL?op=DelAccount")
    fun delAccount(@Body r: RPersonDel): Observable<NetResponse<Any>>

    /**
     * Credentials follow the same pattern as accounts: add and edit share RAddEditCard, while
     * delete takes the smaller RDelCard.
     */
    @POST("GZJL?op=UploadWorkerCredentials")
    fun uploadWorkerCredentials(@Body r: RAddEditCard): Observable<NetResponse<Any>>


    @POST("GZJL?op=UpdateWorkerCredentials")
    fun updateWorkerCredentials(@Body r: RAddEditCard): Observable<NetResponse<Any>>


    @POST("GZJL?op=DelWorkerCredentials")
    fun delWorkerCredentials(@Body r: RDelCard): Observable<NetResponse<Any>>

    /**
     * The encryption:rsa header is attached to this request only, since no other endpoint here
     * declares it.
     */
    @Headers("encryption:rsa")
    @POST("GZJL?op=TryEncode")
    fun tryEncode(@Body r: RTryEncode): Observable<NetResponse<Any>>

    /**
     * Both organ queries take the same ROrgan body and return OrgEntity lists; only the op value
     * differs between them.
     */
    @POST("GZJL?op=QueryOrganTree")
    fun queryOrganTree(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>


    @POST("GZJL?op=QueryOrganAccountCountTree")
    fun queryOrganAccountCountTree(@Body r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>>


    @POST("GZJL?op=QueryAccount") //人员信息的检索
    fun queryAccount(@Body r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>

    /**
     * This calls the QueryAccountRole operation, with the same RPerson body and PersonE result
     * type as queryAccount.
     */
    @POST("GZJL?op=QueryAccountRole")
    fun queryOrganAccount(@Body r: RPerson): Observable<NetResponse<NetListExt<PersonE>>>


    /**
     * This posts the OrganNodePE entity itself as the body instead of a request object.
     */
    @POST("GZJL?op=QueryWorkerAccount")
    fun queryWorkerAccount(@Body organNodeE: OrganNodePE?): Observable<NetResponse<NetListExt<WorkerAccountE>>>

    @POST("GZJL?op=QueryWorkerCredentials")
    fun queryWorkerCredentials(@Body r: RCard): Observable<NetResponse<NetListExt<CardE>>>

    @POST("GZJL?op=QueryStaffWorker")
    fun queryStaffWorker(@Body r: RWorker): Observable<NetResponse<NetListExt<WorkerE>>>

    @POST("GZJL?op=QueryProjectInfoProjectBuildTree")
    fun queryProjectInfoProjectBuildTree(@Body r: RPartial): Observable<NetResponse<NetListExt<PartialE>>>

    @POST("GZJL?op=QueryProjectInfoProjectItem")
    fun queryProjectInfoProjectItem(@Body r: RPartialChild): Observable<NetResponse<NetListExt<PartialChildE>>>

    @POST("GZJL?op=QueryProjectInfoServiceCompany")
    fun queryProjectInfoServiceCompany(@Body r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>>

    /** Self assessments (check_type 1) and assessments of members (check_type 2). */
    @POST("GZJL?op=QueryCheck")
    fun queryCheck(@Body r: RCheck): Observable<NetResponse<NetListExt<CheckE>>>
}
