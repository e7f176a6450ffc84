/*
 * Implements queryStaffWorker, which PersonWorkerContract.Model inherits from
 * LabourContract.Model, by forwarding the RWorker to the PersonApi Retrofit service. Because the
 * contract is shared, the labourer list and the labour tab send the same request; they differ only
 * in the RWorker each presenter builds.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.PersonWorkerContract
import com.zenvevel.person.request.RWorker
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class PersonWorkerModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PersonWorkerContract.Model {

    override fun queryStaffWorker(r: RWorker): Observable<NetResponse<NetListExt<WorkerE>>> =
        mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryStaffWorker(r)
}
