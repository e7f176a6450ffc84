/*
 * Forwards the usage-statistic list and delete calls to MaterialApi without changing their
 * requests or results.
 */
package com.zenvevel.material.mvp.model

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.MaterialWarnContract
import com.zenvevel.material.request.*
import javax.inject.Inject

@FragmentScope
class MaterialWarnModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialWarnContract.Model {
    /**
     * Both calls get the service from the repository manager each time and return its Observable
     * untouched.
     */
    override fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementUsageStatistics(r)

    /**
     * Deleting takes its own request class, RDeleteMaterialStatistics.
     */
    override fun delMaterialManagementUsageStatistics(r: RDeleteMaterialStatistics) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).delMaterialManagementUsageStatistics(r)
}
