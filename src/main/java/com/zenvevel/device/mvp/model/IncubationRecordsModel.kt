/*
 * Reads maintenance records by forwarding RDeviceMaintain to DeviceApi.queryEquipmentMaintain
 * through the service the repository manager supplies. Dagger makes one instance per activity
 * scope and injects the lateinit fields after the constructor runs.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.IncubationRecordsContract
import com.zenvevel.device.request.RDeviceMaintain
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class IncubationRecordsModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), IncubationRecordsContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // This is the same endpoint as the maintenance queries in the add and detail models.
    override fun queryEquipmentMaintain(r: RDeviceMaintain) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentMaintain(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
