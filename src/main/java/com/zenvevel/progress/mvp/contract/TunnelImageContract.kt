/*
 * Tunnel image contract. The Model answers a TunnelImageReport with a NetResponse wrapping a
 * NetListExt, but the View's setListData takes a plain MutableList. The rows therefore have to be
 * taken out of the NetListExt before the View is called.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import com.zenvevel.progress.mvp.model.report.TunnelImageReport
import io.reactivex.Observable

interface TunnelImageContract {
    interface View : BaseView {
        fun setListData(list: MutableList<TunnelImageEntity>)
    }

    interface Model : IModel {
        fun querySumTunnelTypeProgress(report: TunnelImageReport): Observable<NetResponse<NetListExt<TunnelImageEntity>>>
    }
}
