/*
 * Serializable value holder for one bridge log detail entry: its number, integer type, unit text,
 * bridge_log_ida and integer is_done value.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

data class BridgeLogEntityTypeArr(
    val bridge_detail_number: String,
    val bridge_detail_type: Int,
    val bridge_log_ida: Int,
    val is_done: Int,
    val bridge_detail_unit: String
): Serializable {
}
