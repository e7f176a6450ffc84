/*
 * Immutable group record with parent id, level, sort order, status and a list of Extra entries.
 */
package com.zenvevel.log.mvp.model.entity

data class TunnelEntityApp(
    val group_company: String,
    val group_id: Int,
    val group_level: Int,
    val group_name: String,
    val group_pid: Int,
    val group_sort: Int,
    val group_status: Int,
    val extra: List<Extra>
)
