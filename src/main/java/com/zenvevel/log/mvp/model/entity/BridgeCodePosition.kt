/*
 * Innermost bridge code item: a detail number and unit as text, plus an integer detail type.
 */
package com.zenvevel.log.mvp.model.entity

data class BridgeCodePosition(
    val bridge_detail_number: String,
    val bridge_detail_type: Int,
    val bridge_detail_unit: String
)
