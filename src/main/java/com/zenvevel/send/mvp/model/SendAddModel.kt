/*
 * Gives the send-add flow its two network calls: uploading a received file and checking its
 * handling. Each method fetches SendApi from the repository manager and returns its Observable
 * with no mapping, caching or error handling. Gson and Application are injected after construction
 * and are not read here.
 */
package com.zenvevel.send.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.SendApi
import com.zenvevel.send.entity.CheckReceiveFileHandleE
import com.zenvevel.send.mvp.contract.SendAddContract
import com.zenvevel.send.request.RCheckReceiveFileHandle
import com.zenvevel.send.request.RUploadReceiveFileReceiveFile
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class SendAddModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SendAddContract.Model {
    // Injected after the constructor runs, so they are unset during construction.
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    // Upload replies are typed as NetListExt<Any>, so callers learn only whether the response came
    // back, with no typed payload.
    override fun uploadReceiveFileReceiveFile(r:RUploadReceiveFileReceiveFile): Observable<NetResponse<NetListExt<Any>>> {
        return mRepositoryManager.obtainRetrofitService(SendApi::class.java).uploadReceiveFileReceiveFile(r)
    }

    // The service is looked up again on each call instead of being kept in a field.
    override fun checkReceiveFileHandle(r: RCheckReceiveFileHandle): Observable<NetResponse<NetListExt<CheckReceiveFileHandleE>>> {
        return mRepositoryManager.obtainRetrofitService(SendApi::class.java).checkReceiveFileHandle(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
