/*
 * Turns the ordinary device form into an RDeviceAdd and saves it through saveDevice, which uploads
 * newly picked pictures before making the add or change call that functionType selects. Errors go
 * to the injected RxErrorHandler, and only a successful response reaches the view's uploadSuccess.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.mvp.contract.CommonDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class CommonDeviceAddPresenter @Inject constructor(model: CommonDeviceAddContract.Model, rootView: CommonDeviceAddContract.View) :
    BasePresenter<CommonDeviceAddContract.Model, CommonDeviceAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    /**
     * The Context that saveDevice needs for the picture upload.
     */
    @Inject
    lateinit var mApplication: Application

    /** Adds (functionType 1) or changes an ordinary device with its operators ("5,9") and pictures. */
    fun submit(functionType: Int, operators: String, pictures: List<String>, exitPic: String, deviceId: Int, organId: Int,
               serial: String, name: String, factory: String, model: String, inDate: String, outDate: String) {
        // Passes 1 as the second argument where the special form passes 2. deviceId is 0 when
        // adding, and saveDevice fills in device_pic later.
        val r = RDeviceAdd(deviceId, 1, organId, serial, name, factory, model, inDate, outDate, device_operator = operators)
        saveDevice(mApplication, pictures, exitPic, r, functionType == 1, mModel::uploadEquipmentDevice, mModel::updateEquipmentDevice)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) = mRootView.uploadSuccess()
            })
    }
}
