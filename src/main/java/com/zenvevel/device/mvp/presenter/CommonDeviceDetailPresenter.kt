/*
 * Loads the ordinary device detail with two independent requests that start together: the device
 * itself and a one-record page of its maintenance history. Each answer goes to its own view
 * method, so either can arrive first, or fail on its own through the shared RxErrorHandler while
 * the other still shows.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.CommonDeviceDetailContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class CommonDeviceDetailPresenter @Inject constructor(model: CommonDeviceDetailContract.Model, rootView: CommonDeviceDetailContract.View) :
    BasePresenter<CommonDeviceDetailContract.Model, CommonDeviceDetailContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** The device and its latest maintenance record. */
    fun query(id: Int) {
        mModel.queryEquipmentDevice(RDevice(device_id = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<DeviceE>(mErrorHandler) {
                override fun onNext(t: DeviceE) = mRootView.setData(t)
            })
        // page_size 1 asks for a single record. firstOrNull hands the view null when the device
        // has none, and the view shows that as no maintenance yet.
        mModel.queryEquipmentMaintain(RDeviceMaintain(id, page_size = 1))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceMaintainE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceMaintainE>) = mRootView.setLatestMaintain(t.result.firstOrNull())
            })
    }
}
