/*
 * Tunnel progress contract for a list screen fed from two queries. queryTypeTunnelProgress turns a
 * TunnelProgressReport into progress rows for setListData. queryWeekInform turns a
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
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.model.report.TunnelProgressReport
import io.reactivex.Observable

interface TunnelProgressContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<TunnelProgressEntity>)
        fun setWeekList(netListExt: NetListExt<WeekInformE>)
    }

    interface Model : IModel {
        fun queryTypeTunnelProgress(report: TunnelProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
