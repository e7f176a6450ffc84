/*
 * Holds one typed line of a road's progress breakdown.
 */
package com.zenvevel.progress.mvp.model.entity

/**
 * The amounts and the percent are strings, and only the sort and type fields are Int.
 */
data class RoadImageTypeSummary (

        val road_finish: String,
        val road_left: String,
        val road_list_name: String,
        val road_list_num: String,
        val road_list_sort: Int,
        val road_list_type: Int,
        val road_list_unit: String,
        val road_percent: String,
        val road_plan: String

)
