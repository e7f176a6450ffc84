/*
 * Supplies the home list of received files. Each call obtains the Retrofit SendApi service from
 * the repository manager and returns that service's Observable unchanged. Dagger builds it once
 * per activity scope and then injects Gson and Application as fields.
 */
package com.zenvevel.send.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.send.SendApi
import com.zenvevel.send.entity.QueryReceiveFileE
import com.zenvevel.send.mvp.contract.HomeContract
import com.zenvevel.send.request.RQueryReceiveFile
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class HomeModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    // These lateinit fields are set only after construction, so reading one before injection
    // throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mGson: Gson

    @Inject
    lateinit var mApplication: Application

    override fun queryReceiveFileReceiveFileLs(r: RQueryReceiveFile): Observable<NetResponse<NetListExt<QueryReceiveFileE>>> {
        // Nothing is sent until the returned Observable is subscribed; errors reach the
        // subscriber, not this method.
        return mRepositoryManager.obtainRetrofitService(SendApi::class.java).queryReceiveFileReceiveFileLs(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
