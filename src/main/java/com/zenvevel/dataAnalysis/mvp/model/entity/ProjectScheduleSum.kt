/*
 * Has the same shape as ProjectSchedule but carries project_schedule_id instead of organ_order,
 * and its amount strings are nullable, so Kotlin makes readers handle null.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ProjectScheduleSum (
        val project_schedule_id: Int,
        val organ_id_union: Int,
        val year: Int,
        val month: Int,
        var completion_amount: String?,
        var count_amount: String?,

        val organ: String?
)
