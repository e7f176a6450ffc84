/*
 * Holds one bridge row from the QueryTypeBridgeSummary response, with its location, cycle and
 * group fields and its per-type summaries.
 */
package com.zenvevel.progress.mvp.model.entity

/**
 * Property names keep the snake_case keys as they stand, so a mapper that reads property names
 * matches them directly. Pile positions, lengths and cycle dates are strings, so any calculation
 * or date handling has to parse them first.
 */
data class BridgeProgressEntity(val bridge_cycle_end : String,
                                val bridge_cycle_start : String,
                                val bridge_cycle_time : String,
                                val bridge_id : Int,
                                val bridge_import : String,
                                val bridge_intro : String,
                                val bridge_jump : String,
                                val bridge_part_name : String,
                                val group_id : Int,
                                val group_name : String,
                                val group_pid : Int,
                                val lr_line : String,
                                val pile_end : String,
                                val pile_length : String,
                                val pile_start : String,
                                val project_unit_id : Int,
                                val project_unit_ida : Int,
                                val project_unit_name : String,
                                val type_summary : MutableList<TypeSummary>,
                                val unity_flag : String)
