/*
 * Provides the data calls for the add-into screen. Each method passes its request object unchanged
 * to the matching MaterialApi method, which it gets from the injected repository manager. The
 * model keeps no state between calls, and each method returns whatever the service method returns.
 * Subscribing to the result and choosing threads are left to the caller.
 */
package com.zenvevel.material.mvp.model

import android.app.Application

import com.zenvevel.material.MaterialApi
import com.zenvevel.material.mvp.contract.AddIntoContract
import com.zenvevel.material.request.RQueryMaterialInformation
import com.zenvevel.material.request.RQuerySupplyUnit
import com.zenvevel.material.request.RUpdateMaterialInto
import com.zenvevel.material.request.RUploadMaterialInto
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class AddIntoModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddIntoContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Calls the service method with the longer queryMaterialManagement name. AddWarnModel uses the
    // same service method for its material information lookup.
    override fun queryMaterialInformation(r: RQueryMaterialInformation) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementMaterialInformation(r)

    override fun queryMaterialSupplyUnit(r: RQuerySupplyUnit) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).queryMaterialManagementSupplyUnit(r)


    override fun uploadMaterialManagementApproachCount(r: RUploadMaterialInto) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).uploadMaterialManagementApproachCount(r)


    override fun updateMaterialManagementApproachCount(r: RUpdateMaterialInto) =
            mRepositoryManager.obtainRetrofitService(MaterialApi::class.java).updateMaterialManagementApproachCount(r)


    // Adds nothing to the base class teardown; cleanup for any fields added here belongs after the
    // super call.
    override fun onDestroy() {
        super.onDestroy()
    }
}
