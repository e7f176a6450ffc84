/*
 * Declares the Retrofit endpoints for received files. Every call POSTs its request object as the
 * body to the same GZJL path, and the op query value picks the server operation. Each call returns
 * an RxJava Observable whose reply is wrapped in NetResponse around a NetListExt.
 */
package com.zenvevel.send

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.entity.CheckReceiveFileHandleE
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.entity.QueryReceiveFileE
import com.zenvevel.send.request.RCheckReceiveFileHandle
import com.zenvevel.send.request.RQueryReceiveFile
import com.zenvevel.send.request.RQueryReceiveFileDetail
import com.zenvevel.send.request.RUploadReceiveFileReceiveFile
import com.zenvevel.send.request.RUploadReceiveFileReceiveReply

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime, and each relative path is resolved against the
 * client's base URL.
 */
interface SendApi {
    /**
     * The matching items arrive as QueryReceiveFileE entries inside NetListExt.
     */
    @POST("GZJL?op=QueryReceiveFileReceiveFileLs")
    fun queryReceiveFileReceiveFileLs(@Body r: RQueryReceiveFile): Observable<NetResponse<NetListExt<QueryReceiveFileE>>>

    /**
     * The list items are typed Any, so callers get no typed payload back, only the NetResponse
     * envelope.
     */
    @POST("GZJL?op=UploadReceiveFileReceiveFile")
    fun uploadReceiveFileReceiveFile(@Body r: RUploadReceiveFileReceiveFile): Observable<NetResponse<NetListExt<Any>>>

    /**
     * 查询处理结果
     */
    @POST("GZJL?op=QueryReceiveFileReceiveFileDetail")
    fun queryReceiveFileReceiveFileDetail(@Body r: RQueryReceiveFileDetail): Observable<NetResponse<NetListExt<QueryReceiveFileDetailE>>>

    /**
     * 上传回复信息
     */
    @POST("GZJL?op=UploadReceiveFileReceiveReply")
    fun uploadReceiveFileReceiveReply(@Body r: RUploadReceiveFileReceiveReply): Observable<NetResponse<NetListExt<Any>>>

    /**
     * The reply items are CheckReceiveFileHandleE, each holding one Int check value.
     */
    @POST("GZJL?op=CheckReceiveFileHandle")
    fun checkReceiveFileHandle(@Body r: RCheckReceiveFileHandle): Observable<NetResponse<NetListExt<CheckReceiveFileHandleE>>>
}
