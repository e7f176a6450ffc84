/*
 * One bridge entry in a report's extra list; every field is a String except the Int
 * bridge_id_union.
 */
package com.zenvevel.beam.request

data class BeamLogReportExtra (
    val bind : String,
    val bridge_id_union : Int,
    val bridge_id_slice : String,
    val concrete : String,
    val las_vegas : String,
    val model : String,
    val mud_jack : String,
    val pour : String,
    val yard_slice_length : String,
    val yard_slice_type : String
)
