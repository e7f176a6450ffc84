/*
 * Fetches one page of per-name device counts for the summary fragment, filtered by organisation
 * and device type, and passes the page wrapper unchanged to updateList. A failed request goes to
 * the injected RxErrorHandler and the view is not updated.
 */
package com.zenvevel.device.mvp.presenter

import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.RxUtils
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.mvp.contract.DeviceSummaryContract
import com.zenvevel.device.request.RDeviceSummary
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

@FragmentScope
class DeviceSummaryPresenter @Inject constructor(model: DeviceSummaryContract.Model, rootView: DeviceSummaryContract.View) :
    BasePresenter<DeviceSummaryContract.Model, DeviceSummaryContract.View>(model, rootView) {

    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /** One page of the counts per device name under the organisation (0: all) of a type (0: all). */
    fun querySummary(organId: Int, deviceType: Int, page: Int) {
        // This request takes the organisation as organ_id, where the device lists send organ_node.
        mModel.queryEquipmentDeviceSummary(RDeviceSummary(organ_id = organId, device_type = deviceType, page = page))
            .compose(RxUtils.load(mRootView, this, false))
            .subscribe(object : ErrorHandleSubscriber<NetListExt<SummaryE>>(mErrorHandler) {
                override fun onNext(t: NetListExt<SummaryE>) = mRootView.updateList(t)
            })
    }
}
