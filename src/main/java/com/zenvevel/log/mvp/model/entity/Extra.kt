/*
 * Holds one immutable record of twenty-seven values, mostly strings, with only three Int fields
 * and no behaviour beyond what a Kotlin data class generates.
 */
package com.zenvevel.log.mvp.model.entity

/**
 * Every property is a non-null val with no default, so each value must be supplied at
 * construction; equals, hashCode, toString and copy use all of them, and latitude, longitude and
 * the flags stay strings.
 */
data class Extra(
    val important: String,
    val intro: String,
    val is_bim: String,
    val is_show: String,
    val latitude: String,
    val longitude: String,
    val lr_line: String,
    val pile_end: String,
    val pile_length: String,
    val pile_start: String,
    val pile_unit_prefix: String,
    val project_bed: String,
    val project_length: String,
    val project_pile_end: String,
    val project_pile_start: String,
    val project_slice: String,
    val project_unit_ida: Int,
    val project_unit_name: String,
    val project_unit_type: Int,
    val project_unity: String,
    val tunnel_cycle_end: String,
    val tunnel_cycle_start: String,
    val tunnel_cycle_time: String,
    val tunnel_id: Int,
    val tunnel_io: String,
    val tunnel_part_name: String,
    val unity_flag: String
)
