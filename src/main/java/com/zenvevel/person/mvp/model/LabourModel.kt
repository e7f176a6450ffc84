/*
 * Fragment-scoped model that answers the staff worker query by passing the RWorker request to
 * PersonApi through the repository manager's Retrofit service and returning its Observable
 * untouched.
 */
package com.zenvevel.person.mvp.model

import android.app.Application

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.LabourContract
import com.zenvevel.person.request.RWorker
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

@FragmentScope
class LabourModel @Inject
constructor(repositoryManager: IRepositoryManager): BaseModel(repositoryManager), LabourContract.Model {
    @Inject lateinit var mGson: Gson
    @Inject lateinit var mApplication: Application

    // No paging, filtering or mapping happens here, so whatever fields the RWorker carries go to
    // the service as given.
    override fun queryStaffWorker(r: RWorker): Observable<NetResponse<NetListExt<WorkerE>>> {
        return mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryStaffWorker(r)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
