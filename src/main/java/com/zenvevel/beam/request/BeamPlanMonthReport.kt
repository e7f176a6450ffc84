/*
 * Holds a list of Slice entries with ids, a log time and remarks; yard_log_month_id defaults to 0.
 */
package com.zenvevel.beam.request

data class BeamPlanMonthReport(
    val extra: List<Slice>,
    val yard_id_union: Int,
    val account_id: Int,
    val log_time: String,
    val remarks: String,
    val yard_log_month_id: Int = 0
)
