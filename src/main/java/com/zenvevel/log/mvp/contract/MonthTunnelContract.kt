/*
 * queryBridgeById here returns TunnelEntityApp rows. queryTunnelBuildPos returns TunnelPlace rows
 * for a QueryPlace, while the View's setPlaceData takes a single TunnelPlace. One TunnelPlan type
 * serves both upload and update, each answering NetResponse<Any>. The View takes project names as
 * plain strings.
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

/** The monthly tunnel plan form. */
interface MonthTunnelContract {
    interface View : BaseView {
        fun setProjectList(result: List<String>)
        fun setPlaceData(places: TunnelPlace)
        fun commitSuccessful()
    }

    interface Model : IModel {
        fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>>
        fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>>
        fun uploadTunnelMonthLog(report: TunnelPlan): Observable<NetResponse<Any>>
        fun updateTunnelMonthLog(report: TunnelPlan): Observable<NetResponse<Any>>
    }
}
