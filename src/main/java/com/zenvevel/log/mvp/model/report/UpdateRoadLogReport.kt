/*
 * Holds an edit to a road log: the same fields as UploadRoadLogReport, plus road_log_id naming the
 * record.
 */
package com.zenvevel.log.mvp.model.report

data class UpdateRoadLogReport(
    val road_log_id: Int,
    val weather: String,
    val windy: String,
    val humidity: String,
    val temperature: String,
    val file_name: String,
    val extra: List<UploadRoadLogReportExtra>,
    val remarks: String,
    val road_id: Int,
    val log_time: String,
)
