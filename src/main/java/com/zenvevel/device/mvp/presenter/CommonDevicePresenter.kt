/*
 * Lists ordinary devices, fixed as device_type 1, one page per call, for the organisation node the
 * fragment passes in. The page wrapper goes to the view unchanged, so paging is left to the view.
 * Failures go to the RxErrorHandler and leave the list untouched.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.mvp.contract.CommonDeviceContract
import com.zenvevel.device.request.RDevice
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class CommonDevicePresenter @Inject constructor(model: CommonDeviceContract.Model, rootView: CommonDeviceContract.View) :
    BasePresenter<CommonDeviceContract.Model, CommonDeviceContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the devices of type 1 under the organisation (0: all). */
    fun queryDevice(organNode: Int, page: Int) {
        // device_type 1 is the only thing that sets this list apart from SpecialDevicePresenter,
        // which sends 2.
        mModel.queryEquipmentDevice(RDevice(device_type = 1, organ_node = organNode, page = page))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceE>) = mRootView.updateList(t)
            })
    }
}
