/*
 * Forwards price-trend and region queries to MaterialApi, each with a user id supplied by the
 * caller.
 */
package com.zenvevel.material.mvp.model

import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.PriceContract
import com.zenvevel.material.request.*
import javax.inject.Inject

@FragmentScope
class PriceModel @Inject constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), PriceContract.Model {
    /**
     * Unlike MaterialModel, the caller passes userId itself, and it goes to the service unchanged.
     */
    override fun queryPriceTrendRegionList(userId: String, report: PriceTrendReport) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryPriceTrendRegionList(userId, report)

    /**
     * Region list for the price screen, following the same pattern as the trend query.
     */
    override fun queryRegion(userId: String, report: AreaReport) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryRegion(userId, report)
}
