/*
 * Groups the ProjectSchedule rows in sum_info with an EndDate and a StartDate value.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ProjectScheduleSumList (
    val end_date: EndDate,
        val start_date: StartDate,
        val sum_info: List<ProjectSchedule>
)
