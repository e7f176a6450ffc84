/*
 * Supplies the contact-detail contract's two requests through the ContactApi Retrofit service. The
 * service is obtained from the repository manager on every call and comes back as an Observable
 * the presenter must subscribe to. One instance is kept per activity scope.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.ContactApi
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.ContactDetailContract
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class ContactDetailModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ContactDetailContract.Model {

    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Passes on a NetListExt of ContactDetail inside NetResponse, with no mapping or error
    // handling in this layer.
    override fun queryContractContractDetail(r: Request.RContactDetail): Observable<NetResponse<NetListExt<Entity.ContactDetail>>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).queryContractContractDetail(r)
    }

    // This is the same ContactApi call that ParentModel uses. Its payload is typed Any, so only
    // the NetResponse envelope carries meaning.
    override fun removeContractContract(r: Request.RRevoke): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).removeContractContract(r)
    }
}
