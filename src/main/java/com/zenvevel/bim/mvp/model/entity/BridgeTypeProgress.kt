/*
 * Holds one location type's total and finished length, both kept as Strings.
 */
package com.zenvevel.bim.mvp.model.entity

data class BridgeTypeProgress(
    val length: String,
    val length_finish: String,
    val location_type: Int
)
