/*
 * One row of a road log's extra list: name, integer type, unit, actual value.
 */
package com.zenvevel.log.mvp.model.report

data class UploadRoadLogReportExtra(
    val road_list_name: String,
    val road_list_type: Int,
    val road_list_unit: String,
    val road_actual: String,
)
