/*
 * Serves two read requests, maintenance records and device data, by handing each request object
 * straight to the DeviceApi service fetched from the repository manager. No mapping, threading or
 * error handling happens here, so the caller sees the endpoint's return value and its failures as
 * they are.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class CommonDeviceDetailModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CommonDeviceDetailContract.Model {
    // Reading this before Dagger injects it throws UninitializedPropertyAccessException.
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryEquipmentMaintain(r: RDeviceMaintain) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentMaintain(r)
    override fun queryEquipmentDevice(r: RDevice) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentDevice(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
