/*
 * The Model lists road projects and writes a monthly road plan, creating with
 * UploadRoadMonthReport and changing with UpdateRoadMonthLog. The View gets the RoadAppEntity list
 * in the Model's own type and, unlike the bridge and tunnel forms, declares no commitSuccessful.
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

/** The monthly road plan form. */
interface MonthRoadReportContract {
    interface View : BaseView {
        fun setProjectList(list: List<RoadAppEntity>)
    }

    interface Model : IModel {
        fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>>
        fun uploadRoadMonthLog(uploadRoadMonthReport: UploadRoadMonthReport): Observable<NetResponse<Any>>
        fun updateRoadMonthLog(uploadRoadMonthReport: UpdateRoadMonthLog): Observable<NetResponse<Any>>
    }
}
