/*
 * Repeats the monthly bridge form's calls with BridgeWeekPlan as the written type and adds the
 * week list. queryWeekInform takes a WeekInformReport, and setWeekList receives the whole
 * NetListExt plus a once flag. Writes return NetResponse<Any>, and bridge codes reach the View as
 * BridgeCodeExtra rather than the Model's BridgeCodeEntity.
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

/** The weekly bridge plan form. */
interface WeekBridgeContract {
    interface View : BaseView {
        fun setProjectList(result: List<String>)
        fun setBridgeCode(result: List<BridgeCodeExtra>)
        fun commitSuccessful()
        fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean)
    }

    interface Model : IModel {
        fun queryBridgeById(): Observable<NetResponse<NetListExt<BridgeEntityApp>>>
        fun queryAppBridgeNoDone(report: QueryId): Observable<NetResponse<NetListExt<BridgeCodeEntity>>>
        fun uploadBridgeWeekPlan(report: BridgeWeekPlan): Observable<NetResponse<Any>>
        fun updateBridgeWeekPlan(report: BridgeWeekPlan): Observable<NetResponse<Any>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
