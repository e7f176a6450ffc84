/*
 * Fetches device data by passing RDevice unchanged to DeviceApi.queryEquipmentDevice, the same
 * call CommonDeviceModel makes, through the service obtained from the repository manager. It is
 * fragment-scoped, so Dagger keeps one instance per fragment component.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.request.RDevice
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@FragmentScope
class SpecialDeviceModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), SpecialDeviceContract.Model {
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
