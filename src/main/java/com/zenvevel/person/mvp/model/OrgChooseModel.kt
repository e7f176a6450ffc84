/*
 * Serves organ-tree queries by passing the ROrgan straight to queryOrganTree on the PersonApi
 * Retrofit service obtained from the repository manager. The returned Observable is untouched, so
 * the request goes out only when the presenter subscribes, and any paging or unwrapping of
 * NetListExt is left to the caller.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.person.PersonApi
import com.zenvevel.person.mvp.contract.OrgChooseContract
import com.zenvevel.person.request.ROrgan
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class OrgChooseModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), OrgChooseContract.Model {

    override fun queryOrganTree(r: ROrgan): Observable<NetResponse<NetListExt<OrgEntity>>> =
        mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryOrganTree(r)
}
