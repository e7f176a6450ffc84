/*
 * Model that forwards the approach-record query to the MaterialApi Retrofit service.
 */
package com.zenvevel.material.mvp.model

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.ApproachContract
import com.zenvevel.material.request.*
import javax.inject.Inject

@FragmentScope
class ApproachModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), ApproachContract.Model {
    /**
     * The service comes from the repository manager on each call and the Observable is returned as
     * it is, so scheduling and errors are left to the caller.
     */
    override fun queryApproachCount(r: RQueryMaterialInto) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementApproachCount(r)
}
