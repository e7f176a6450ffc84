/*
 * Declares the tunnel log contract, in which the model lists TunnelEntityApp items, looks up
 * TunnelPlace data by QueryPlace and uploads or updates a TunnelLogReport, while the view gets
 * project names, one TunnelPlace and a commit signal.
 */
package com.zenvevel.log.mvp.contract

import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.log.mvp.model.entity.TunnelEntityApp
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.QueryPlace
import com.zenvevel.log.mvp.model.report.TunnelLogReport
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface DayTunnelContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View : BaseView {

        fun setProjectList(result: List<String>)

        fun setPlaceData(places: TunnelPlace)

        fun commitSuccessful()
    }

    //必须要Model继承IModel
    interface Model : IModel {


        /**
         * Shares its name with the bridge contract's query but yields TunnelEntityApp items.
         */
        fun queryBridgeById(): Observable<NetResponse<NetListExt<TunnelEntityApp>>>

        fun queryTunnelBuildPos(report: QueryPlace): Observable<NetResponse<NetListExt<TunnelPlace>>>

        fun uploadTunnelLog(report: TunnelLogReport): Observable<NetResponse<Any>>
        fun updateTunnelLog(report: TunnelLogReport): Observable<NetResponse<Any>>
    }
}
