/*
 * Provides the details-warn screen's single data call, a usage-statistics query forwarded to
 * MaterialApi through the repository manager.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.DetailsWarnContract
import com.zenvevel.material.request.RQueryMaterialStatistic
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class DetailsWarnModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DetailsWarnContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application


    override fun onDestroy() {
        super.onDestroy()
    }

    // Returns the service call unchanged. Declaring it after onDestroy has no effect on behavior.
    override fun queryMaterialManagementUsageStatistics(r: RQueryMaterialStatistic) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementUsageStatistics(r)
}
