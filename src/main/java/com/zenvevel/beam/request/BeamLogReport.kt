/*
 * Groups one log report's unit, person, weather and yard fields into a value type, with per-bridge
 * entries kept in extra.
 */
package com.zenvevel.beam.request

/**
 * Only file_name is a var with a default, so callers may omit it at construction and assign it
 * later.
 */
data class BeamLogReport (
    val account_id : Int,
    val build_unit : String,
    val construction_unit : String,
    val custody_person : String,
    val custody_unit : String,
    val design_unit : String,
    val duty_person : String,
    val extra : List<BeamLogReportExtra>,
    var file_name : String = "",
    val log_time : String,
    val product_record : String,
    val proxy_unit : String,
    val remarks : String,
    val weather : String,
    val temperature : String,
    val windy : String,
    val humidity : String,
    val yard_id_union : Int,
    val yard_log_id : Int
)
