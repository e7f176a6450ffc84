/*
 * Declares the maintenance entry screen of a device. The model fetches the device, uploads a new
 * maintenance record, and lists existing records. The view receives the device, the record list,
 * and a success signal after an upload.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.entity.DeviceMaintainE
import com.zenvevel.device.request.RDevice
import com.zenvevel.device.request.RDeviceMaintain
import com.zenvevel.device.request.RDeviceMaintainAdd
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface IncubationAddContract {
    interface View : BaseView {
        fun setData(entity: DeviceE)
        fun setMaintainList(list: List<DeviceMaintainE>)
        fun uploadSuccess()
    }

    interface Model : IModel {
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
        /**
         * Returns no typed body; success is signalled to the view through uploadSuccess.
         */
        fun uploadEquipmentMaintain(r: RDeviceMaintainAdd): Observable<NetResponse<Any>>
        fun queryEquipmentMaintain(r: RDeviceMaintain): Observable<NetResponse<NetListExt<DeviceMaintainE>>>
    }
}
