/*
 * Holds immutable query values: a required month string, with every other field an integer that
 * defaults to zero.
 */
package com.zenvevel.log.mvp.model.report

data class QueryTunnelPlan(
    val log_time_month: String,
    val page: Int = 0,
    val organ_node: Int = 0,
    val account_id: Int = 0,
    val page_size: Int = 0,
    val tunnel_ida: Int = 0
)
