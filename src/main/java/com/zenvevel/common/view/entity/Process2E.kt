package com.zenvevel.common.view.entity

/**
 * An approval process with its levels in order; ApprovalActivity looks up the next level in
 * process_list.
 */
data class Process2E(
    val process_id: Int = 0,
    val process_name: String = "",
    val process_organ_id_union: Int = 0,
    val process_modules_union: String = "",
    val process_state: Int = 0,
    val process_total_level: Int = 0,
    val process_list: List<ProcessChild2E> = emptyList()
)
