/*
 * Immutable record of one project unit, with its flags, coordinates and measurements kept as
 * strings and its id, stage and type as integers.
 */
package com.zenvevel.bim.mvp.model.entity

data class GroupAndProjectEntityExtra(
    val is_bim: String,
    val is_show: String,
    val latitude: String,
    val longitude: String,
    val project_bed: String,
    val project_length: String,
    val project_pile_end: String,
    val project_pile_start: String,
    val project_slice: String,
    val project_unit_id: Int,
    val project_unit_name: String,
    val project_unit_stage_id: Int,
    val project_unit_type: Int,
    val project_unity:String
)
