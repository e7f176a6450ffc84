/*
 * Fragment-scoped model for ManagerContract that sends its three requests to the PersonApi
 * Retrofit service from the repository manager. It makes the same calls HomeModel makes, and each
 * returns the service's Observable with no added scheduling or error handling, so the presenter
 * decides when and where they run.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.ManagerContract
import com.zenvevel.person.request.ROrgan
import com.zenvevel.person.request.RPerson
import com.zenvevel.person.request.RTryEncode
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class ManagerModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), ManagerContract.Model {
    // Injected by field after construction; since it is lateinit, reading it earlier throws.
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun queryOrganAccountCountTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganAccountCountTree(r)
    }

    override fun tryEncode(): Observable<NetResponse<Any>> {
        // The request body is a freshly built default RTryEncode, so callers cannot vary it.
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).tryEncode(RTryEncode())
    }

    // Maps to PersonApi.queryAccount, while PersonChooseModel and PersonModel map their
    // queryAccount to queryOrganAccount.
    override fun queryAccount(r: RPerson): Observable<NetResponse<NetListExt<PersonE>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryAccount(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
