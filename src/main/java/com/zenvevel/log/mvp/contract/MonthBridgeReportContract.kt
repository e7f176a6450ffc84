/*
 * The Model lists bridges, lists bridge codes for a QueryId through queryAppBridgeNoDone, and
 * uploads or updates a BridgePlan. Both writes return NetResponse<Any>, so only their outcome
 * matters. The View takes project names as strings and codes as BridgeCodeExtra, not the Model's
 * own types.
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

/** The monthly bridge plan form. */
interface MonthBridgeReportContract {
    interface View : BaseView {
        fun setProjectList(result: List<String>)
        fun setBridgeCode(result: List<BridgeCodeExtra>)
        fun commitSuccessful()
    }

    interface Model : IModel {
        fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>>
        fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>>
        fun uploadBridgeMonthLog(report: BridgePlan): Observable<NetResponse<Any>>
        fun updateBridgeMonthLog(report: BridgePlan): Observable<NetResponse<Any>>
    }
}
