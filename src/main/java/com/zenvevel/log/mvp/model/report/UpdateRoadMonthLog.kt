/*
 * Same fields as UploadRoadMonthReport, plus road_month_log_id naming the monthly log to change.
 */
package com.zenvevel.log.mvp.model.report

data class UpdateRoadMonthLog(
    val extra: List<UploadRoadReportExtra>,
    val remarks: String,
    val road_id: Int,
    val road_month_log_id: Int,
    val log_time: String,
)
