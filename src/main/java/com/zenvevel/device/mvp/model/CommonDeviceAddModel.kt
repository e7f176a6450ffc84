/*
 * Forwards device upload, update and maintenance queries to DeviceApi. Each call looks up the
 * Retrofit service through the inherited repository manager and returns the endpoint's result
 * untouched. Dagger creates one instance per activity scope and fills in the lateinit members
 * after construction.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.zenvevel.device.request.RDeviceMaintain
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class CommonDeviceAddModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CommonDeviceAddContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // Upload and update share the RDeviceAdd type, so only the method chosen decides which
    // endpoint receives the request.
    override fun uploadEquipmentDevice(r: RDeviceAdd) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).uploadEquipmentDevice(r)
    override fun updateEquipmentDevice(r: RDeviceAdd) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).updateEquipmentDevice(r)
    override fun queryEquipmentMaintain(r: RDeviceMaintain) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentMaintain(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
