/*
 * Follows the monthly tunnel form with TunnelWeekPlan as the written type and adds the week list
 * through queryWeekInform and setWeekList, which also takes a once flag. queryBridgeById returns
 * TunnelEntityApp rows. queryTunnelBuildPos returns a list of TunnelPlace for a QueryPlace, while
 * setPlaceData takes one. Writes answer NetResponse<Any>.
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

/** The weekly tunnel plan form. */
interface WeekTunnelContract {
    interface View : BaseView {
        fun setProjectList(result: List<String>)
        fun setPlaceData(places: TunnelPlace)
        fun commitSuccessful()
        fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean)
    }

    interface Model : IModel {
        fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>>
        fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>>
        fun uploadTunnelWeekPlan(report: TunnelWeekPlan): Observable<NetResponse<Any>>
        fun updateTunnelWeekPlan(report: TunnelWeekPlan): Observable<NetResponse<Any>>
        fun queryWeekInform(report: WeekInformReport): Observable<NetResponse<NetListExt<WeekInformE>>>
    }
}
