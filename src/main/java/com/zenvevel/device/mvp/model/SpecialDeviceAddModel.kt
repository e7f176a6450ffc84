/*
 * Creates and updates devices by passing an RDeviceAdd to the upload or update endpoint of
 * DeviceApi, which is looked up through the repository manager on each call. Results and failures
 * reach the caller unchanged, since nothing here maps or catches them.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@ActivityScope
class SpecialDeviceAddModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SpecialDeviceAddContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun uploadEquipmentDevice(r: RDeviceAdd) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).uploadEquipmentDevice(r)
    // This takes the same request type as upload; only the endpoint differs.
    override fun updateEquipmentDevice(r: RDeviceAdd) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).updateEquipmentDevice(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
