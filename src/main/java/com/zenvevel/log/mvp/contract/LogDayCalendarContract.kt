/*
 * The one Model query takes a month string and a query type and returns calendar entries wrapped
 * in NetListExt. The View takes the entries alone, as a MutableList, through setCalendarData.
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

/** The calendar that marks the days holding logs. */
interface LogDayCalendarContract {
    interface View : BaseView {
        fun setCalendarData(list: MutableList<QueryProjectLogCalendarEntity>)
    }

    interface Model : IModel {
        fun queryProjectLogCalendar(month: String, query_type: Int): Observable<NetResponse<NetListExt<QueryProjectLogCalendarEntity>>>
    }
}
