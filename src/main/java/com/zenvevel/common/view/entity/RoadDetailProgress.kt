package com.zenvevel.common.view.entity

/**
 * One road work type: planned and finished amounts as text in road_list_unit.
 */
data class RoadDetailProgress(
    val road_list_name: String = "",
    val road_list_unit: String? = null,
    val road_plan: String = "",
    val road_finish: String = ""
)
