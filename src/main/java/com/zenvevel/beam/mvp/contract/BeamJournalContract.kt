/*
 * One view serves both modes: setLogs for a day and setPlans for a month, each fed by the matching
 * query below.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.request.QueryPlan
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The yard logs of a day or the yard plans of a month. */
interface BeamJournalContract {
    interface View : BaseView {
        fun setLogs(list: List<BeamLogEntity>)

        fun setPlans(list: List<BeamPlanEntity>)
    }

    interface Model : IModel {
        /**
         * Despite its name, this returns monthly plans, not logs; both queries take the same
         * QueryPlan body.
         */
        fun queryYardLogMonth(pidReport: QueryPlan): Observable<NetResponse<NetListExt<BeamPlanEntity>>>

        fun queryYardLog(pidReport: QueryPlan): Observable<NetResponse<NetListExt<BeamLogEntity>>>
    }
}
