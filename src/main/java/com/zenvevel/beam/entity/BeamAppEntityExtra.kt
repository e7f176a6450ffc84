/*
 * Holds one immutable record of yard and project unit values, where no field has a default or
 * accepts null.
 */
package com.zenvevel.beam.entity

/**
 * As a data class, its equality, hashing and copy cover all thirteen fields.
 */
data class BeamAppEntityExtra(
        val project_unit_id_union: Int,
        val project_unit_name: String,
        val unity_flag: String,
        val y_cycle_end:String,
        val y_cycle_start:String,
        val y_cycle_time:String,
        val yard_bed: Int,
        val yard_cache: Int,
        val yard_id:Int,
        val yard_import:String,
        val yard_intro:String,
        val yard_piece:Int,
        val yard_preset: Int
)
