/*
 * Holds a new road log: weather strings, file name, remarks, road_id, log_time and
 * UploadRoadLogReportExtra rows.
 */
package com.zenvevel.log.mvp.model.report

data class UploadRoadLogReport(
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
