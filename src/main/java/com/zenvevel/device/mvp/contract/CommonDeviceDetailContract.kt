/*
 * Declares the device detail screen. The model can fetch devices and their maintenance records;
 * the view receives one device through setData and at most one maintenance record.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface CommonDeviceDetailContract {
    interface View : BaseView {
        fun setData(entity: DeviceE)
        /** The latest maintenance record, null when there is none. */
        fun setLatestMaintain(maintain: DeviceMaintainE?)
    }

    interface Model : IModel {
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
        /**
         * The view takes a single record, so whatever calls it has to pick one from this list.
         */
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    }
}
