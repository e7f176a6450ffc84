/*
 * Holds one tunnel record: organization and project unit ids and names, cycle and pile values kept
 * as strings, and a nested list of TunnelTypeProgress entries.
 */
package com.zenvevel.bim.mvp.model.entity

/**
 * Generated equality and copy cover all twenty properties, including the list.
 */
data class TunnelProgressEntity(
    val organ_id: Int,
    val organ: String,
    val project_unit_id: Int,
    val project_unit_name: String,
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
    val pile_length: String,
    val tunnel_part_name: String,
    val sub_url_config: String,
    val unity_flag: String,
    val project_unit_id_union: Int,
    val type_progress: List<TunnelTypeProgress>
)
