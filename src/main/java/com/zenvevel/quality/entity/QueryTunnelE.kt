/*
 * Holds one flat, immutable record that puts tunnel, organ and project unit fields side by side,
 * with no behaviour beyond what a Kotlin data class generates.
 */
package com.zenvevel.quality.entity

/**
 * Every property is a non-null val, so all must be supplied when constructing it. Numeric-looking
 * values such as pile lengths, coordinates and cycle times, and flags like is_show and is_bim, are
 * Strings. Ids, types and order are Ints. The generated equals, hashCode, toString, copy and
 * componentN functions cover all 43 properties.
 */
data class QueryTunnelE(
    val tunnel_id: Int,
    val important: String,
    val intro: String,
    val lr_line: String,
    val tunnel_io: String,
    val tunnel_cycle_start: String,
    val tunnel_cycle_end: String,
    val tunnel_cycle_time: String,
    val pile_start: String,
    val pile_end: String,
    val pile_unit_prefix: String,
    val pile_length: String,
    val tunnel_part_name: String,
    val sub_url_config: String,
    val unity_flag: String,
    val project_unit_id_union: Int,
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
    val project_unit_id: Int,
    val project_unit_name: String,
    val longitude: String,
    val latitude: String,
    val project_bed: String,
    val project_slice: String,
    val is_show: String,
    val project_pile_prefix: String,
    val project_pile_start: String,
    val project_pile_end: String,
    val project_length: String,
    val is_bim: String,
    val project_unity: String,
    val project_unit_type: Int,
    val organ_id_union: Int,
    val length_finish: String
)
