/*
 * Declares the MVP contract for the day-report screen: the View receives three lists of strings
 * and a commit callback, while the Model exposes each backend call as an RxJava Observable
 * wrapping a NetResponse.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.request.BeamLogReport
import com.zenvevel.beam.request.PidReport
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel

import io.reactivex.Observable

interface BeamDayReportContract {

    interface View : BaseView {

        fun setBridgeList(result: List<String>)

        fun setBeamList(result: List<String>)

        fun setBeamCodeList(result: List<String>)

        fun commitSuccessful()
    }

    interface Model : IModel {

        fun queryBridge(pidReport: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>>

        fun queryBridgeBeam(queryYard: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>>

        fun queryYardLogApp(pidReport: PidReport): Observable<NetResponse<NetListExt<BeamAppEntity>>>

        /**
         * uploadYardLog and updateYardLog take the same BeamLogReport and return an untyped Any
         * payload, so only the endpoint behind them differs.
         */
        fun uploadYardLog(report: BeamLogReport): Observable<NetResponse<Any>>

        fun updateYardLog(report: BeamLogReport): Observable<NetResponse<Any>>

    }
}
