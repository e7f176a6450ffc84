/*
 * Provides the data calls for the add-warn screen. It covers organ, material information, supply
 * unit and warning lookups, plus usage-statistics upload and update. Every method fetches
 * MaterialApi from the repository manager and returns the matching service call for its request.
 * The model keeps no state, so the calls do not depend on one another.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.AddWarnContract
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQueryMaterialWarning
import com.zenvevel.material.request.RQueryOrgan
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RUpdateMaterialStatistics
import com.zenvevel.material.request.RUploadMaterialStatistics
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class AddWarnModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddWarnContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryOrgan(r: RQueryOrgan) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryOrgan(r)


    // This override and the next drop the queryMaterialManagement prefix that their service
    // methods carry.
    override fun queryMaterialInformation(r: RQueryMaterialInformation) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformation(r)

    override fun queryMaterialSupplyUnit(r: RQuerySupplyUnit) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementSupplyUnit(r)


    // Calls the service's DosageWarning method, so a search of the service for this override's
    // name will not find it.
    override fun queryMaterialWarning(r: RQueryMaterialWarning) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementDosageWarning(r)


    // Upload takes RUploadMaterialStatistics and update takes RUpdateMaterialStatistics. In
    // AddMaterialModel, by contrast, both calls share one request type.
    override fun uploadMaterialManagementUsageStatistics(r: RUploadMaterialStatistics) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).uploadMaterialManagementUsageStatistics(r)


    override fun updateMaterialManagementUsageStatistics(r: RUpdateMaterialStatistics) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).updateMaterialManagementUsageStatistics(r)


    override fun onDestroy() {
        super.onDestroy()
    }
}
