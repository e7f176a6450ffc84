/*
 * Immutable data holder for one maintenance check entry and its next scheduled check time.
 */
package com.zenvevel.device.request

data class RDeviceMaintainAdd(
    val maintain_check_content: String,
    val maintain_check_time: String,
    val maintain_checker: String,
    val maintain_device_id_union: Int,
    val maintain_next_check_time: String
)
