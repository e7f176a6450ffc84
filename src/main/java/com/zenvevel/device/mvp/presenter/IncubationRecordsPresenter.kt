/*
 * Pages through one device's maintenance records for the records screen and hands each page
 * wrapper whole to setListData. Failures go to the RxErrorHandler and leave the shown list as it
 * was.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.mvp.contract.IncubationRecordsContract
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@ActivityScope
class IncubationRecordsPresenter @Inject constructor(model: IncubationRecordsContract.Model, rootView: IncubationRecordsContract.View) :
    BasePresenter<IncubationRecordsContract.Model, IncubationRecordsContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the device's maintenance records, latest first. */
    fun queryEquipmentMaintain(id: Int, page: Int) {
        // RDeviceMaintain gets the device id and the page by position here, where the detail
        // screen passes page_size = 1 by name.
        mModel.queryEquipmentMaintain(RDeviceMaintain(id, page))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<DeviceMaintainE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<DeviceMaintainE>) = mRootView.setListData(t)
            })
    }
}
