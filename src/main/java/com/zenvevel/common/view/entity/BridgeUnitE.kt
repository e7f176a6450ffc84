package com.zenvevel.common.view.entity

/**
 * A bridge unit of the project.
 */
data class BridgeUnitE(
    val bridge_unit_id: Int = 0,
    val bridge_unit_name: String = "",
    val organ_node: Int = 0
)
