/*
 * Read-only parameters for a road log query covering one week plan period.
 */
package com.zenvevel.log.mvp.model.report

/**
 * organ_node is optional here but required in QueryRoadLog, and page_size again defaults to 20.
 */
data class QueryRoadWeekLog(
        val week_plan_start: String, val week_plan_end: String, val week_plan_serial: Int,
        val week_plan_month: String, val organ_node: Int = 0,
        val account_id: Int = 0, val group_id: Int = 0,
        val page: Int = 0, val page_size: Int = 20)
