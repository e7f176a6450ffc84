/*
 * Holds one road log record as an immutable data class: who logged it, when, the weather readings,
 * the week plan it belongs to, its images and a list of detail entries.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/**
 * Serializable lets the whole record go through Java serialization, which succeeds only if every
 * RoadAppDetailEntity in extra is serializable too; equals, hashCode and copy span all properties.
 */
data class RoadLogEntity(
        val account_id: Int,
        val account_name: String,
        val account_pic: String,
        val extra: List<RoadAppDetailEntity>,
        val file_name: String,
        val images: List<String>,
        val group_id: String,
        val group_name: String,
        val humidity: String,
        val log_time: String,
        val project_unit_name: String,
        val road_part_name: String,
        val remarks: String,
        val road_id: Int,
        val road_log_id: Int,
        val road_month_log_id: Int,
        val week_plan_id: Int,
        val temperature: String,
        val weather: String,
        val windy: String,
        val week_plan_start: String,
        val week_plan_end: String,
        val week_plan_serial: Int,
        val week_plan_month: String
        ): Serializable
