/*
 * Sends the reply that records how a received file was handled. uploadReceiveFileReceiveReply
 * fetches SendApi from the repository manager and returns its Observable untouched, so
 * subscribing, threading and errors stay with the caller. The Dagger-injected Gson and Application
 * fields are not used here.
 */
package com.zenvevel.send.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.SendApi
import com.zenvevel.send.mvp.contract.SendDealContract
import com.zenvevel.send.request.RUploadReceiveFileReceiveReply
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class SendDealModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SendDealContract.Model {
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    // The result is NetListExt<Any>, so no typed data comes back from the server.
    override fun uploadReceiveFileReceiveReply(r: RUploadReceiveFileReceiveReply): Observable<NetResponse<NetListExt<Any>>> {
        return mRepositoryManager.obtainRetrofitService(SendApi::class.java).uploadReceiveFileReceiveReply(r)
    }

    // Adds nothing beyond BaseModel's own cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
