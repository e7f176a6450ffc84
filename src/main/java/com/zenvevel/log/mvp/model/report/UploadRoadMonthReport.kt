/*
 * Holds a new monthly road report: remarks, road_id, log_time and UploadRoadReportExtra rows.
 */
package com.zenvevel.log.mvp.model.report

data class UploadRoadMonthReport(
    val extra: List<UploadRoadReportExtra>,
    val remarks: String,
    val road_id: Int,
    val log_time: String,
)
