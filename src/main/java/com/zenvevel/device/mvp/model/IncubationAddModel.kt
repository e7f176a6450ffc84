/*
 * Reads a device, uploads a maintenance entry and reads maintenance records, each by passing the
 * request object unchanged to the matching DeviceApi endpoint. The service comes from the
 * repository manager, and the results go back to the caller exactly as the endpoint returns them.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class IncubationAddModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), IncubationAddContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryEquipmentDevice(r: RDevice) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentDevice(r)
    // This is the only write here. It takes RDeviceMaintainAdd, while the query beside it takes
    // RDeviceMaintain.
    override fun uploadEquipmentMaintain(r: RDeviceMaintainAdd) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).uploadEquipmentMaintain(r)
    override fun queryEquipmentMaintain(r: RDeviceMaintain) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentMaintain(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
