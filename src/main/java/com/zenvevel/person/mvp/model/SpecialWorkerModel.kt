/*
 * Serves special-operation worker queries by forwarding the OrganNodePE, which holds the organ
 * node and the page, to queryWorkerAccount on the PersonApi Retrofit service from the repository
 * manager. The page of WorkerAccountE is returned unchanged, and the call is made only when
 * subscribed.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrganNodePE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.SpecialWorkerContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class SpecialWorkerModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SpecialWorkerContract.Model {

    override fun queryWorkerAccount(r: OrganNodePE): Observable<NetResponse<NetListExt<WorkerAccountE>>> =
        mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryWorkerAccount(r)
}
