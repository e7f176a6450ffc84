/*
 * Pairs the log calendar screen with its single month query.
 */
package com.zenvevel.beam.mvp.contract

import com.zenvevel.beam.entity.QueryProjectLogCalendarEntity
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The calendar that marks the days holding yard logs. */
interface BeamCalendarContract {
    interface View : BaseView {
        /**
         * Gets one entry per day, starting from the 1st; the activity turns list indices into day
         * numbers.
         */
        fun setCalendarData(list: List<QueryProjectLogCalendarEntity>)
    }

    interface Model : IModel {
        fun queryProjectLogCalendar(month: String): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>>
    }
}
