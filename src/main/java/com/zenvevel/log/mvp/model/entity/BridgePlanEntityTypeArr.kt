/*
 * Serializable value holder for one plan detail entry: its number, integer type,
 * bridge_month_log_ida and integer is_done value.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

data class BridgePlanEntityTypeArr(
    val bridge_detail_number: String,
    val bridge_detail_type: Int,
    val bridge_month_log_ida: Int,
    val is_done: Int
): Serializable {

}
