package com.zenvevel.log.mvp.model.report

/** One road item planned: name, type, unit and the planned amount. */
data class UploadRoadReportExtra(val road_list_name: String, val road_list_type: Int, val road_list_unit: String, val road_plan: String)
