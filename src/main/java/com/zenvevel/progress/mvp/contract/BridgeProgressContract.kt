/*
 * Bridge progress contract for a list screen fed from two queries. queryTypeBridgeSummary turns a
 * BridgeProgressReport into progress rows for setListData. queryWeekInform turns a
 * WeekInformReport into week entries for setWeekList. Each query returns an Observable of a
 * NetResponse wrapping a NetListExt, which has to be unwrapped before the matching View method is
 * called.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.model.report.BridgeProgressReport
import io.reactivex.Observable

interface BridgeProgressContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<BridgeProgressEntity>)
        fun setWeekList(netListExt: NetListExt<WeekInformE>)
    }

    interface Model : IModel {
        fun queryTypeBridgeSummary(report: BridgeProgressReport): Observable<NetResponse<NetListExt<BridgeProgressEntity>>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
