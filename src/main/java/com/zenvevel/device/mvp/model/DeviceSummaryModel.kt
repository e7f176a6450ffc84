/*
 * Requests a device summary by handing RDeviceSummary straight to the DeviceApi service obtained
 * from the repository manager, and returns whatever that endpoint yields. Dagger keeps one
 * instance per fragment component.
 */
package com.zenvevel.device.mvp.model

import android.app.Application

import com.zenvevel.device.DeviceApi
import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.request.RDeviceSummary
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

@FragmentScope
class DeviceSummaryModel @Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), DeviceSummaryContract.Model {
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    // The service is looked up again on every call rather than held in a field.
    override fun queryEquipmentDeviceSummary(r: RDeviceSummary) = mRepositoryManager.obtainRetrofitService(DeviceApi::class.java).queryEquipmentDeviceSummary(r)

    override fun onDestroy() {
        super.onDestroy()
    }
}
