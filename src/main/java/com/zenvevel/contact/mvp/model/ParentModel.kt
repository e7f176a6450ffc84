/*
 * Supplies the parent contract's three requests, each a direct pass-through to the ContactApi
 * Retrofit service obtained from the repository manager. Unlike the other models here, it is
 * FragmentScope, so each fragment component gets its own instance. Two of its calls repeat ones in
 * HomeModel and ContactDetailModel, so changing those ContactApi methods affects all three models.
 */
package com.zenvevel.contact.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.contact.config.ContactApi
import com.zenvevel.contact.config.Entity
import com.zenvevel.contact.config.Request
import com.zenvevel.contact.mvp.contract.ParentContract
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class ParentModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ParentContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Returns a NetListExt of ContactType1 for the given RContactType, unmodified.
    override fun queryContractContractType(r: Request.RContactType): Observable<NetResponse<NetListExt<Entity.ContactType1>>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).queryContractContractType(r)
    }

    override fun removeContractContract(r: Request.RRevoke): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).removeContractContract(r)
    }

    override fun queryContractContract(r: Request.RContact): Observable<NetResponse<NetListExt<Entity.ContactE>>> {
        return mRepositoryManager.obtainRetrofitService(ContactApi::class.java).queryContractContract(r)
    }

}
