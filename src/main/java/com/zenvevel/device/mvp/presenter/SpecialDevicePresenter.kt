/*
 * Lists special devices, fixed as device_type 2, one page per call, for the chosen organisation
 * node, and hands the page wrapper unchanged to updateList. It differs from CommonDevicePresenter
 * only in the type sent.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.SpecialDeviceContract
import com.zenvevel.device.request.RDevice
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class SpecialDevicePresenter @Inject constructor(model: SpecialDeviceContract.Model, rootView: SpecialDeviceContract.View) :
    BasePresenter<SpecialDeviceContract.Model, SpecialDeviceContract.View>(model, rootView) {

    /**
     * Receives request errors, so onNext, and with it updateList, runs only on success.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the devices of type 2 under the organisation (0: all). */
    fun queryDevice(organNode: Int, page: Int) {
        mModel.queryEquipmentDevice(RDevice(device_type = 2, organ_node = organNode, page = page))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceE>) = mRootView.updateList(t)
            })
    }
}
