/*
 * Activity-scoped model for PersonChooseContract that fetches the organization tree with account
 * counts and the account list, both through the PersonApi Retrofit service. Each method returns
 * that service's Observable unchanged and keeps no state between calls.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class PersonChooseModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), PersonChooseContract.Model {
    // Injected into the field after construction; because it is lateinit, it must not be read
    // sooner.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun queryOrganAccountCountTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccountCountTree(r)
    }

    override fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> {
        // Fulfils the contract's queryAccount but calls PersonApi.queryOrganAccount with the same
        // RPerson request, so it reaches a different endpoint from HomeModel.queryAccount.
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccount(r)
    }
}
