/*
 * Saves the special device form and holds saveDevice, which both add forms share. submit builds an
 * RDeviceAdd that also carries the inspection and registration fields. saveDevice then uploads the
 * newly picked pictures, copies the resulting names into the request and sends it to the add or
 * the change call. The whole chain is one Observable, so a failed upload stops the save.
 */
package com.zenvevel.device.mvp.presenter

import android.app.Application
import android.content.Context
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.mvp.contract.SpecialDeviceAddContract
import com.zenvevel.device.request.RDeviceAdd
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class SpecialDeviceAddPresenter @Inject constructor(model: SpecialDeviceAddContract.Model, rootView: SpecialDeviceAddContract.View) :
    BasePresenter<SpecialDeviceAddContract.Model, SpecialDeviceAddContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler
    @Inject
    lateinit var mApplication: Application

    /** Adds (functionType 1) or changes a special device with its operators ("5,9") and pictures. */
    fun submit(functionType: Int, operators: String, pictures: List<String>, exitPic: String, deviceId: Int, organId: Int,
               serial: String, name: String, factory: String, model: String, inDate: String, outDate: String,
               calibrationDate: String, expiredDate: String, registerDate: String, registerOffice: String) {
        // Passes 2 as the second argument where the ordinary form passes 1. The four extra fields
        // follow the out date by position.
        val r = RDeviceAdd(deviceId, 2, organId, serial, name, factory, model, inDate, outDate,
            calibrationDate, expiredDate, registerDate, registerOffice, device_operator = operators)
        saveDevice(mApplication, pictures, exitPic, r, functionType == 1, mModel::uploadEquipmentDevice, mModel::updateEquipmentDevice)
            .compose(RxUtils.load(mRootView, this))
            .subscribe(object : ErrorHandleSubscriber<Any>(mErrorHandler) {
                override fun onNext(t: Any) = mRootView.uploadSuccess()
            })
    }
}

/**
 * Uploads the newly picked pictures (paths; the http addresses shown are stored ones), keeps the
 * stored names of the old pictures still shown, then adds (isNew) or changes the device with the
 * joined names as device_pic.
 */
internal fun saveDevice(context: Context, pictures: List<String>, exitPic: String, r: RDeviceAdd, isNew: Boolean,
                        upload: (RDeviceAdd) -> Observable<NetResponse<Any>>,
                        update: (RDeviceAdd) -> Observable<NetResponse<Any>>): Observable<NetResponse<Any>> {
    // Keeps an old name only if some shown picture ends in "/name". With exitPic "a.jpg,b.jpg" and
    // shown pictures of a stored address ending /a.jpg plus a local path, kept is "a.jpg"; b.jpg,
    // which the user removed, is dropped. An empty exitPic gives an empty kept.
    val kept = exitPic.split(",").filter { n -> n.isNotBlank() && pictures.any { it.endsWith("/$n") } }.joinToString(",")
    // Only entries not starting with http are uploaded. Stored pictures are shown by their http
    // address, so they travel in kept instead of being sent again.
    return RxUtils.getFileName(context, pictures.filterNot { it.startsWith("http") }, kept)
        .flatMap { names -> r.copy(device_pic = names).let { if (isNew) upload(it) else update(it) } }
}
