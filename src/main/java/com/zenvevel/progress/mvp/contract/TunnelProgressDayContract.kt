/*
 * Daily tunnel progress contract. The Model's queryTypeTunnelProgress turns a TunnelProgressReport
 * into an Observable NetResponse wrapping a NetListExt; once unwrapped, that list goes to the list
 * View's setListData.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport
import io.reactivex.Observable

interface TunnelProgressDayContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<TunnelProgressEntity>)
    }

    interface Model : IModel {
        fun queryTypeTunnelProgress(report: TunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>
    }
}
