/*
 * Lists road projects, loads the week list and writes a weekly road plan. Upload and update both
 * take UploadRoadWeekReport, unlike the monthly road form, which updates with a type of its own.
 * The View gets RoadAppEntity rows directly and the week list with a once flag, and has no
 * commitSuccessful.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.*
import com.zenvevel.log.mvp.model.report.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The weekly road plan form. */
interface WeekRoadContract {
    interface View : BaseView {
        fun setProjectList(list: List<RoadAppEntity>)
        fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean)
    }

    interface Model : IModel {
        fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>>
        fun uploadRoadWeekPlan(uploadRoadMonthReport: UploadRoadWeekReport): Observable<NetResponse<Any>>
        fun updateRoadWeekPlan(uploadRoadMonthReport: UploadRoadWeekReport): Observable<NetResponse<Any>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
