/*
 * Declares what a dialog screen about tunnel and bridge construction progress needs from its view
 * and its model. The model side returns RxJava Observables, each wrapping a NetResponse around a
 * NetListExt list of entities. The view side takes finished results: one tunnel entity, a list of
 * bridge progress by type, and a NetListExt of weeks. The view and model types differ, so a caller
 * must pick or convert items between the two.
 */
package com.zenvevel.bim.mvp.contract

import com.zenvevel.bim.mvp.model.entity.BridgeProcessEntity
import com.zenvevel.bim.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.bim.mvp.model.entity.BridgeTypeProgress
import com.zenvevel.bim.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.bim.mvp.model.report.QueryTypeTunnelWeekProgressReport
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.request.WeekInformReport
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface BimDialogContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View : BaseView {
        /**
         * Takes a single TunnelProgressEntity, while both queryTypeTunnelProgress overloads return
         * a NetListExt of them, so the caller picks an element first.
         */
        fun setTunnelData(tunnelProgressEntity: TunnelProgressEntity)
        fun setBridgeData(bridgeProcessEntity: List<BridgeTypeProgress>)
        /**
         * Receives the whole NetListExt wrapper, not just its items, so anything else the wrapper
         * carries reaches the view.
         */
        fun setWeekList(netListExt: NetListExt<WeekInformE>)
    }

    interface Model : IModel {

        /**
         * The first overload builds its request from a tunnel id and two time strings, while the
         * second takes a prebuilt week report; both give the same response type.
         */
        fun queryTypeTunnelProgress(
            tunnel_id: Int,
            log_time_start: String,
            log_time_end: String
        ): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>//隧道类型进度概要

        fun queryTypeTunnelProgress(report: QueryTypeTunnelWeekProgressReport): Observable<NetResponse<NetListExt<TunnelProgressEntity>>>

        fun queryTypeBridgeSummary(
            bridgeId: Int
        ): Observable<NetResponse<NetListExt<BridgeProgressEntity>>>


        fun queryWeekInform(
            report: WeekInformReport
        ): Observable<NetResponse<NetListExt<WeekInformE>>>

        /**
         * The first overload derives its time range from a WeekInformE plus a type code, while the
         * second takes explicit start and end strings.
         */
        fun queryBridgeProcess(
            bridge_id: Int,
            weekInformE: WeekInformE,
            type: Int
        ): Observable<NetResponse<NetListExt<BridgeProcessEntity>>>

        fun queryBridgeProcess(
            bridge_id: Int,
            log_time_start: String,
            log_time_end: String
        ): Observable<NetResponse<NetListExt<BridgeProcessEntity>>>

    }
}
