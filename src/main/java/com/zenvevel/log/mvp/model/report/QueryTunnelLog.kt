/*
 * Read-only parameters for a tunnel log query where only log_time is required.
 */
package com.zenvevel.log.mvp.model.report

/**
 * page_size defaults to 0 here rather than 20.
 */
data class QueryTunnelLog(
        val log_time: String,
        val page: Int = 0, val organ_node: Int = 0,
        val account_id: Int = 0, val tunnel_id: Int = 0,
        val page_size: Int = 0, val year_month: String = ""
)
