/*
 * Immutable data holder that pairs group_id, group_pid and project_unit_id with a list of
 * TypeSummary entries; equality compares all four fields.
 */
package com.zenvevel.bim.mvp.model.entity

data class SumBridgeTypeSummaryEntity(
    val group_id: Int,
    val group_pid: Int,
    val project_unit_id: Int,
    val type_summary: List<TypeSummary>
)
