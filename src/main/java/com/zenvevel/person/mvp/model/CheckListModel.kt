/*
 * Serves assessment queries by passing the RCheck straight to queryCheck on the PersonApi Retrofit
 * service that the repository manager supplies. Nothing is cached or reshaped here.
 */
package com.zenvevel.person.mvp.model

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.person.PersonApi
import com.zenvevel.person.entity.CheckE
import com.zenvevel.person.mvp.contract.CheckListContract
import com.zenvevel.person.request.RCheck
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

@ActivityScope
class CheckListModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CheckListContract.Model {

    // The Retrofit Observable is returned as is, so the request is sent only when the presenter
    // subscribes.
    override fun queryCheck(r: RCheck): Observable<NetResponse<NetListExt<CheckE>>> =
        mRepositoryManager.obtainRetrofitService(PersonApi::class.java).queryCheck(r)
}
