/*
 * Activity-scoped model for PersonDetailContract that loads accounts, lists credentials for an
 * RCard request and deletes a credential for an RDelCard request. Each method hands its request
 * object to the PersonApi Retrofit service. No state is kept between calls, so a deletion
 * refreshes nothing here, and the caller must query the credentials again to see the change.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.entity.CardE
import com.zenvevel.person.mvp.contract.PersonDetailContract
import com.zenvevel.person.request.RCard
import com.zenvevel.person.request.RDelCard
import com.zenvevel.person.request.RPerson
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class PersonDetailModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), PersonDetailContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryAccount(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Returns CardE items inside NetListExt, the same list wrapper the account query uses.
    override fun queryWorkerCredentials(r: RCard): Observable<NetResponse<NetListExt<CardE>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryWorkerCredentials(r)
    }

    // The payload type is Any, so callers receive only the NetResponse wrapper with an untyped
    // body.
    override fun delWorkerCredentials(r: RDelCard): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).delWorkerCredentials(r)
    }
}
