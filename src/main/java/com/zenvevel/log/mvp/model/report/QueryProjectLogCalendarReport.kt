/*
 * Read-only value carrying the three parameters of a project log calendar query.
 */
package com.zenvevel.log.mvp.model.report

data class QueryProjectLogCalendarReport(
    val organ_node: Int, val month: String,
    val query_type: Int
)
