/*
 * Links the project-progress screen's layers around three queries. queryProjectSchedule returns
 * one month's sections a page at a time. queryProjectScheduleSumList returns cumulative figures,
 * whose first entry's sum_info feeds setProjectScheduleList1. queryProjectScheduleSum returns the
 * month's total for a node. The presenter fetches the monthly total only after a page arrives, so
 * the two monthly setters come in that order.
 */
package com.zenvevel.dataAnalysis.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectSchedule
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSum
import com.zenvevel.dataAnalysis.mvp.model.entity.ProjectScheduleSumList
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectDetailReport
import com.zenvevel.dataAnalysis.mvp.model.report.DateProjectPidReport
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

interface ProjectProgressContract {
    interface View : BaseListView {
        /** 当月各标段（分页） */
        fun setProjectScheduleList(ext: NetListExt<ProjectSchedule>)
        /** 累计各标段（不分页） */
        fun setProjectScheduleList1(ext: MutableList<ProjectSchedule>)
        /** 当月全部标段合计 */
        fun setProjectScheduleSum(t: NetListExt<ProjectScheduleSum>)
    }

    interface Model : IModel {
        /**
         * Expects sum_type 0 with year, month and paging set.
         */
        fun queryProjectSchedule(r: DateProjectDetailReport): Observable<NetResponse<NetListExt<ProjectSchedule>>>
        /**
         * Expects sum_type 1; the presenter sends year, month, page and page_size as 0.
         */
        fun queryProjectScheduleSumList(r: DateProjectDetailReport): Observable<NetResponse<NetListExt<ProjectScheduleSumList>>>
        fun queryProjectScheduleSum(r: DateProjectPidReport): Observable<NetResponse<NetListExt<ProjectScheduleSum>>>
    }
}
