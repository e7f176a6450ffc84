/*
 * Declares the device summary list: one query returns per-name and per-type counts, and the view
 * receives the wrapped page through updateList.
 */
package com.zenvevel.device.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.device.entity.SummaryE
import com.zenvevel.device.request.RDeviceSummary
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface DeviceSummaryContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<SummaryE>)
    }

    interface Model : IModel {
        fun queryEquipmentDeviceSummary(r: RDeviceSummary): Observable<NetResponse<NetListExt<SummaryE>>>
    }
}
