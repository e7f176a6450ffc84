/*
 * Fetches device data by passing RDevice unchanged to DeviceApi.queryEquipmentDevice.
 * @FragmentScope means Dagger keeps one instance per fragment component, so it lives no longer
 * than that fragment's graph.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.CommonDeviceContract
import com.zenvevel.device.request.RDevice
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@FragmentScope
class CommonDeviceModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), CommonDeviceContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun queryEquipmentDevice(r: RDevice) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentDevice(r)

    // Adds nothing to BaseModel's teardown.
    override fun onDestroy() {
        super.onDestroy()
    }
}
