/*
 * Declares the road log contract, in which the model lists RoadAppEntity items and sends upload or
 * update reports as RxJava Observables, while the view only receives the listed entities.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.report.UpdateRoadLogReport
import com.zenvevel.log.mvp.model.report.UploadRoadLogReport
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface DayRoadReportContract {
    interface View : BaseView {

        fun setProjectList(list: List<RoadAppEntity>)
    }

    interface Model : IModel {

        fun queryRoadApp(): Observable<NetResponse<NetListExt<RoadAppEntity>>>

        /**
         * Upload and update use separate report types, unlike the bridge and tunnel contracts.
         */
        fun uploadRoadLog(uploadRoadLogReport: UploadRoadLogReport): Observable<NetResponse<Any>>
        fun updateRoadLog(updateRoadLogReport: UpdateRoadLogReport): Observable<NetResponse<Any>>
    }
}
