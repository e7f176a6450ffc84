/*
 * Immutable per-bridge record of organisation, project unit, pile, cycle and configuration text
 * fields, plus a list of type summaries.
 */
package com.zenvevel.bim.mvp.model.entity

/**
 * Values such as pile_length and bridge_cycle_time are Strings, so any arithmetic needs parsing
 * first; the generated equals compares all twenty fields.
 */
data class BridgeProgressEntity(
    val organ_id: Int,
    val organ: String,
    val project_unit_id: Int,
    val project_unit_name: String,
    val bridge_id: Int,
    val lr_line: String,
    val bridge_import: String,
    val pile_start: String,
    val pile_end: String,
    val bridge_jump: String,
    val bridge_part_name: String,
    val bridge_cycle_start: String,
    val bridge_cycle_end: String,
    val bridge_cycle_time: String,
    val bridge_intro: String,
    val unity_flag: String,
    val project_unit_id_union: Int,
    val sub_url_config: String,
    val pile_length: String,
    val type_summary: List<TypeSummary>
)
