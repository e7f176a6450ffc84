/*
 * Declares the paged device list: the model returns one page of devices for an RDevice query, and
 * the view receives the whole list wrapper through updateList.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.DeviceE
import com.zenvevel.device.request.RDevice
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface CommonDeviceContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<DeviceE>)
    }

    interface Model : IModel {
        fun queryEquipmentDevice(r: RDevice): Observable<NetResponse<NetListExt<DeviceE>>>
    }
}
