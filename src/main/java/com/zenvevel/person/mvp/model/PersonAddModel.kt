/*
 * Activity-scoped model for PersonAddContract that forwards account writes and the service company
 * lookup to PersonApi through the repository manager. updateAccount and uploadAccount take the
 * same RPersonAddEdit body and differ only in which service method they reach. The caller's choice
 * of method therefore decides which endpoint receives the data.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.PersonApi
import com.zenvevel.person.entity.ServiceCompanyE
import com.zenvevel.person.mvp.contract.PersonAddContract
import com.zenvevel.person.request.RPersonAddEdit
import com.zenvevel.person.request.RServiceCompany
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@ActivityScope
class PersonAddModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), PersonAddContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }

    // Returns NetResponse<Any>, so callers get only the response wrapper with an untyped payload.
    override fun updateAccount(r: RPersonAddEdit): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).updateAccount(r)
    }

    override fun uploadAccount(r: RPersonAddEdit): Observable<NetResponse<Any>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).uploadAccount(r)
    }

    // Fetches service companies matching an RServiceCompany request, wrapped in NetListExt like
    // the other list queries.
    override fun queryProjectInfoServiceCompany(r: RServiceCompany): Observable<NetResponse<NetListExt<ServiceCompanyE>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryProjectInfoServiceCompany(r)
    }
}
