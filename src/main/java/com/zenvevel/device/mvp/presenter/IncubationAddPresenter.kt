/*
 * Backs the maintenance form with three calls: one loads the device for the header, one pages
 * through its earlier records, and one saves a new record. The calls are independent and can run
 * in any order. Each reports to its own view method, and a failure goes to the shared
 * RxErrorHandler without reaching the view.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetAnyFunc
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationAddContract
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class IncubationAddPresenter @Inject constructor(model: IncubationAddContract.Model, rootView: IncubationAddContract.View) :
    BasePresenter<IncubationAddContract.Model, IncubationAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** The device the record is for, shown as the form's header. */
    fun queryEquipmentDevice(id: Int) {
        mModel.queryEquipmentDevice(RDevice(device_id = id))
            .compose(RxUtils.load(mRootView, this))
            .map(NetAnyFunc())
            .subscribe(object : ErrorHandleSubscriber<DeviceE>(mErrorHandler) {
                override fun onNext(t: DeviceE) = mRootView.setData(t)
            })
    }

    /**
     * Hands the view only t.result, the rows of the page. The rest of the NetListExt stays here,
     * unlike IncubationRecordsPresenter, which passes the whole wrapper.
     */
    fun queryEquipmentMaintain(id: Int, page: Int) {
        mModel.queryEquipmentMaintain(RDeviceMaintain(id, page))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceMaintainE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceMaintainE>) = mRootView.setMaintainList(t.result)
            })
    }

    fun uploadEquipmentMaintain(id: Int, time: String, checker: String, nextTime: String, content: String) {
        // RDeviceMaintainAdd takes content first and the device id fourth, which is not this
        // method's parameter order. Most arguments are Strings, so a swap would still compile;
        // keep them aligned with the constructor.
        mModel.uploadEquipmentMaintain(RDeviceMaintainAdd(content, time, checker, id, nextTime))
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) = mRootView.uploadSuccess()
            })
    }
}
