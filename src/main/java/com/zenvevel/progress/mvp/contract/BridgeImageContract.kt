/*
 * Bridge image summary screen contract. The Model answers a BridgeImageReport with a NetResponse
 * wrapping a list of BridgeImageEntity, but the View's setData takes one entity. One entity
 * therefore has to be taken out of that list before the View is called.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.BridgeImageEntity
import com.zenvevel.progress.mvp.model.report.BridgeImageReport
import io.reactivex.Observable

interface BridgeImageContract {
    interface View : BaseView {
        fun setData(entity: BridgeImageEntity)
    }

    interface Model : IModel {
        fun querySumBridgeTypeSummary(report: BridgeImageReport): Observable<NetResponse<NetListExt<BridgeImageEntity>>>
    }
}
