/*
 * Declares the maintenance-record list screen's contract. The model fetches one page of a device's
 * records for an RDeviceMaintain request, and the view receives the whole page wrapper.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface IncubationRecordsContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<DeviceMaintainE>)
    }

    interface Model : IModel {
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    }
}
