/*
 * Holds one tunnel work record as an immutable value: integer group, unit and tunnel ids, string
 * text and range fields, plus nested progress entries.
 */
package com.zenvevel.progress.mvp.model.entity

data class TunnelProgressEntity(
    val group_id: Int,
    val group_name: String,
    val important: String,
    val intro: String,
    val lr_line: String,
    val pile_end: String,
    val pile_length: String,
    val pile_start: String,
    val project_unit_id: Int,
    val project_unit_ida: Int,
    val project_unit_name: String,
    val tunnel_cycle_end: String,
    val tunnel_cycle_start: String,
    val tunnel_cycle_time: String,
    val tunnel_id: Int,
    val tunnel_io: String,
    val tunnel_part_name: String,
    val type_progress: List<TypeProgres>,
    val unity_flag: String
)
