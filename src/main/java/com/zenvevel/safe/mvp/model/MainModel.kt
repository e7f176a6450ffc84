/*
 * Implements the main screen's Model with a single call that fetches MonitorTokenE records from
 * SafeApi's queryYsyToken. The observable is returned untouched, so subscription, threading and
 * unwrapping the list response fall to the caller.
 */
package com.zenvevel.safe.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.safe.SafeApi
import com.zenvevel.safe.entity.MonitorTokenE
import com.zenvevel.safe.mvp.contract.MainContract
import com.zenvevel.safe.request.RToken
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class MainModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MainContract.Model {

    // These fields are injected after construction, and no method here reads them.
    @Inject
    lateinit var mApplication: Application
    @Inject
    lateinit var mGson: Gson

    // The result is a list wrapper, so it can hold zero or several token records, and the caller
    // must choose which one to use.
    override fun queryYsyToken(r: RToken): Observable<NetResponse<NetListExt<MonitorTokenE>>> {
        return mRepositoryManager.obtainRetrofitService(SafeApi::class.java).queryYsyToken(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
