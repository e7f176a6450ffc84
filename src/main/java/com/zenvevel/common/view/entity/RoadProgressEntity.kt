package com.zenvevel.common.view.entity

/**
 * Road progress of one road unit, one entry per work type.
 */
data class RoadProgressEntity(
    val project_unit_name: String = "",
    val type_progress: MutableList<RoadDetailProgress> = mutableListOf()
)
