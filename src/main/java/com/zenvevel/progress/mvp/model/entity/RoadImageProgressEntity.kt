/*
 * Groups a list of road image progress summaries under one group id and name.
 */
package com.zenvevel.progress.mvp.model.entity

data class RoadImageProgressEntity (

        val group_id: Int,
        val group_name: String,
        val road_summary: List<RoadImageProgressSummary>
)
