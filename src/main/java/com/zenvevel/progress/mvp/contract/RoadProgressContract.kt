/*
 * Road progress contract for a list screen with a week selector. queryWeekInform lists WeekInformE
 * entries for setWeekList. queryRoadProgressDetail takes a group id, a page and a WeekInformE as
 * logTime, the same type the week list holds, and its rows go to setListData. Both return
 * Observables of a NetResponse wrapping a NetListExt.
 */
package com.zenvevel.progress.mvp.contract

import com.jess.arms.mvp.IModel
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import io.reactivex.Observable

interface RoadProgressContract {
    interface View : BaseListView {
        fun setListData(listExt: NetListExt<RoadImageProgressEntity>)
        fun setWeekList(netListExt: NetListExt<WeekInformE>)
    }

    interface Model : IModel {
        fun queryRoadProgressDetail(groupId: Int, logTime: WeekInformE, page: Int): Observable<NetResponse<NetListExt<RoadImageProgressEntity>>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
