/*
 * Loads the detail of one received file. queryReceiveFileReceiveFileDetail fetches SendApi from
 * the repository manager and passes its Observable straight through, leaving subscribing and
 * threading to the caller. It is built by Dagger per activity scope, and Gson and Application are
 * field-injected after construction.
 */
package com.zenvevel.send.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.SendApi
import com.zenvevel.send.entity.QueryReceiveFileDetailE
import com.zenvevel.send.mvp.contract.SendDetailContract
import com.zenvevel.send.request.RQueryReceiveFileDetail
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class SendDetailModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SendDetailContract.Model {
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    // Although it fetches one file's detail, the response is typed as NetListExt of
    // QueryReceiveFileDetailE, so the caller must pick out the entry it needs.
    override fun queryReceiveFileReceiveFileDetail(r: RQueryReceiveFileDetail): Observable<NetResponse<NetListExt<QueryReceiveFileDetailE>>> {
        return mRepositoryManager.obtainRetrofitService(SendApi::class.java).queryReceiveFileReceiveFileDetail(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
