package com.zenvevel.common.view.request

/**
 * Asks for the organisations below organ_node, optionally only those of organ_type.
 */
data class ROrgan(
    val organ_node: Int = 0,
    val organ_type: Int = 0
)
