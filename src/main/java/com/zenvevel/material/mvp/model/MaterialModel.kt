/*
 * Model for the monthly totals: it gets the MaterialApi service and adds the user id read from
 * shared preferences.
 */
package com.zenvevel.material.mvp.model

import android.app.Application
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.MaterialContract
import com.zenvevel.material.request.*
import javax.inject.Inject

/** Asks for the monthly totals as the logged-in user (SF "UserId"). */
@FragmentScope
class MaterialModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MaterialContract.Model {
    /**
     * Field-injected after construction, so it is ready only once Dagger has finished building the
     * model.
     */
    @Inject
    lateinit var mApplication: Application

    /**
     * orEmpty keeps the first argument non-null when no UserId is stored.
     */
    override fun statisticsFristMaterial(report: MaterialStatisticsReport) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java)
                    .statisticsFristMaterial(DataHelper.getStringSF(mApplication, "UserId").orEmpty(), report)
}
