/*
 * Holds one bridge record's attributes as an immutable value with no behavior of its own; every
 * property is non-null and has no default, so a caller must supply all of them.
 */
package com.zenvevel.log.mvp.model.entity

/**
 * As a data class, its equality, hashCode, toString and copy cover all 28 properties; coordinates
 * and pile lengths are Strings, and only five fields are Int.
 */
data class BridgeEntityExtra(
    val bridge_cycle_end: String,
    val bridge_cycle_start: String,
    val bridge_cycle_time: String,
    val bridge_id: Int,
    val bridge_import: String,
    val bridge_intro: String,
    val bridge_jump: String,
    val bridge_part_name: String,
    val is_bim: String,
    val is_show: String,
    val latitude: String,
    val longitude: String,
    val lr_line: String,
    val pile_end: String,
    val pile_length: String,
    val pile_start: String,
    val project_bed: String,
    val project_length: String,
    val project_pile_end: String,
    val project_pile_start: String,
    val project_slice: String,
    val project_unit_id: Int,
    val project_unit_ida: Int,
    val project_unit_name: String,
    val project_unit_stage_id: Int,
    val project_unit_type: Int,
    val project_unity: String,
    val unity_flag: String
)
