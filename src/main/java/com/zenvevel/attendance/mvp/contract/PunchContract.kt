/*
 * Pairs a model with four network calls (month attendance, one leave record, punch location config
 * and punch upload) with a view that receives each result. The model returns raw reply wrappers,
 * which the view never sees.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.entity.AttendE
import com.zenvevel.attendance.entity.LeaveE
import com.zenvevel.attendance.entity.PunchE
import com.zenvevel.attendance.entity.PunchSetE
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.attendance.request.RLeave
import com.zenvevel.attendance.request.RPunchAdd
import com.zenvevel.attendance.request.RPunchSet
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface PunchContract {
    interface View : BaseView {
        fun updateData(data: Pair<Int, List<PunchE>>)

        fun updateLeave(leave: LeaveE)

        /** The place and range punches must be made in. */
        fun updateConfig(config: PunchSetE)

        /**
         * The upload reply is typed Any, so this callback carries no data.
         */
        fun punchSuccessful()
    }

    interface Model : IModel {
        fun queryAccountMonthAttend(r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>

        fun queryWorkerLeave(r: RLeave): Observable<NetResponse<NetListExt<LeaveE>>>

        fun queryWorkerAppAttendConfig(r: RPunchSet): Observable<NetResponse<NetListExt<PunchSetE>>>

        fun uploadWorkerAppAttend(r: RPunchAdd): Observable<NetResponse<Any>>

    }
}
