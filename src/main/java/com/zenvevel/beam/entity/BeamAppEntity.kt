/*
 * Holds one flat record that combines an organization node's hierarchy fields, a project's
 * schedule, site and check-in data, and its extension entries, with no behavior beyond the data
 * class's generated equality, copy and toString.
 */
package com.zenvevel.beam.entity

/**
 * Every field is non-null and has no default, so callers must supply all values; the coordinates
 * and the check radius are kept as strings.
 */
data class BeamAppEntity(
    // 组织构架
    val organ_id: Int,
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val organ_order: Int,
    val organ_child_node: String,
    val organ_parent_node: String,
    val organ_token: String,
    val organ_token_name: String,
    val organ_parent_node_name: String,
    val organ_id_union: Int,
    // 项目信息
    val id: Int,
    val pm_construction: String,
    val pm_cycle_end: String,
    val pm_cycle_start: String,
    val pm_depart: String,
    val pm_design: String,
    val pm_sage_money: String,
    val pm_supervisor: String,
    val pm_longitude: String,
    val pm_latitude: String,
    val pm_check_radius: String,
    val pm_check_address: String,
    val stage_intro: String,
    // 项目扩展
    val extra: List<BeamAppEntityExtra>
)
