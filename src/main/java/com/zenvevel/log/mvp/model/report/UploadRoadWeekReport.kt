package com.zenvevel.log.mvp.model.report

/** Upload/update body of a weekly road plan; week_plan_id 0 is a new one. */
data class UploadRoadWeekReport(
    val extra: List<UploadRoadReportExtra>,
    val remarks: String,
    val road_id: Int,
    val week_plan_id: Int,
    val week_plan_serial: Int,
    val week_plan_start: String,
    val week_plan_end: String,
    val week_plan_month: String
)
