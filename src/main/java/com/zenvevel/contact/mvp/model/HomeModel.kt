/*
 * Supplies the home contract's single request. It asks the repository manager for the ContactApi
 * Retrofit service and returns that service's Observable unchanged. One instance is kept per
 * activity scope.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.ContactApi
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.HomeContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class HomeModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), HomeContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // This is the same call as ParentModel.queryContractContract. Results arrive as a NetListExt
    // of ContactE, and nothing is sent until a subscriber attaches.
    override fun queryContractContract(r: Request.RContact): Observable<NetResponse<NetListExt<Entity.ContactE>>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).queryContractContract(r)
    }
}
