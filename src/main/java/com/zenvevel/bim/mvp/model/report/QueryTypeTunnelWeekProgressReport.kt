/*
 * Holds tunnel week-progress query parameters; only organ_node and tunnel_id must be given,
 * week-plan fields default to empty or zero, and query_type to 1.
 */
package com.zenvevel.bim.mvp.model.report

data class QueryTypeTunnelWeekProgressReport(
    val organ_node: Int  ,
    val tunnel_id: Int  ,
    val week_plan_month: String = "",
    val week_plan_serial: Int = 0,
    val week_plan_start: String = "",
    val week_plan_end: String = "",
    val query_type:Int=1
)
