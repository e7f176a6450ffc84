/*
 * Monthly bridge progress contract. queryTypeBridgeSummary turns a BridgeProgressReport into an
 * Observable NetResponse of a NetListExt of BridgeProgressEntity; once unwrapped, that list goes
 * to the list View through setListData.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import io.reactivex.Observable

interface BridgeProgressMonthContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<BridgeProgressEntity>)
    }

    interface Model : IModel {
        fun queryTypeBridgeSummary(report: BridgeProgressReport): Observable<NetResponse<NetListExt<BridgeProgressEntity>>>
    }
}
