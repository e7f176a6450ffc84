/*
 * Monthly plan form contract; its view and model match the hooks BeamFormPresenter needs: yards,
 * bridges, a bridge's beam numbers, and upload or update of the plan.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamAppEntity
import com.zenvevel.beam.entity.BridgeEntityApp
import com.zenvevel.beam.entity.BridgeIdEntity
import com.zenvevel.beam.entity.YardEntity
import com.zenvevel.beam.request.BeamPlanMonthReport
import com.zenvevel.beam.request.PidReport
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The monthly yard plan form: yards, bridges and beam numbers to pick, and the plan to save. */
interface BeamMonthReportContract {
    interface View : BaseView {
        fun setBridgeList(result: MutableList<String>)

        /**
         * Receives yard names (project_unit_name), not beam names, because
         * BeamMonthReportPresenter routes showYards here.
         */
        fun setBeamList(result: List<String>)

        /**
         * Receives the chosen bridge's beam numbers, taken from bridge_detail_number.
         */
        fun setBeamCodeList(result: MutableList<String>)

        fun commitSuccessful()
    }

    interface Model : IModel {
        fun queryYardLogApp(pidReport: PidReport): Observable<NetResponse<NetListExt<BeamAppEntity>>>

        fun queryBridge(pidReport: PidReport): Observable<NetResponse<NetListExt<BridgeEntityApp>>>

        /**
         * Returns YardEntity items whose bridge_detail_number fields hold the beam numbers.
         */
        fun queryBridgeBeam(queryYard: BridgeIdEntity): Observable<NetResponse<NetListExt<YardEntity>>>

        /**
         * Used for a plan whose yard_log_month_id is 0; any other id goes to updateYardLogMonth.
         */
        fun uploadYardLogMonth(beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>>

        fun updateYardLogMonth(beamPlanMonthReport: BeamPlanMonthReport): Observable<NetResponse<Any>>
    }
}
