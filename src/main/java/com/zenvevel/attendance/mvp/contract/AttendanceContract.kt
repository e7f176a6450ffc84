/*
 * Defines the month attendance screen's model, which fetches one month of records, and its view,
 * which receives the finished day grid.
 */
package com.zenvevel.attendance.mvp.contract

import com.zenvevel.attendance.entity.AttendE
import com.zenvevel.attendance.request.RAttend
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface AttendanceContract {
    interface View : BaseView {
        /**
         * The first value is the attendance rule; each Triple is (day number, morning status,
         * afternoon status).
         */
        fun updateData(days: Pair<Int, ArrayList<Triple<Int, Int, Int>>>)
    }

    interface Model : IModel {
        fun queryAccountMonthAttend(r: RAttend): Observable<NetResponse<NetListExt<AttendE>>>

    }
}
