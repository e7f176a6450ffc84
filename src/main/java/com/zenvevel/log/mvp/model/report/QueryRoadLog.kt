/*
 * Read-only parameters for a road log query keyed by log_time.
 */
package com.zenvevel.log.mvp.model.report

/**
 * page defaults to 0 and page_size to 20.
 */
data class QueryRoadLog(
    val log_time: String, val organ_node: Int,
    val account_id: Int = 0, val group_id: Int = 0,
    val page: Int = 0, val page_size: Int = 20
)
