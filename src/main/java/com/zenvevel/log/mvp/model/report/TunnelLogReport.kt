/*
 * Holds one log entry and its list of extra rows; file_name is the only mutable field and starts
 * as null.
 */
package com.zenvevel.log.mvp.model.report

data class TunnelLogReport(
    val extra: List<TunnelLogReportExtra>,
    val account_id: Int,
    val log_time: String,
    val remarks: String,
    val tunnel_ida: Int,
    val tunnel_log_id: Int = 0,
    val weather: String,
    val temperature: String,
    val windy: String,
    val humidity: String,
    var file_name: String? = null
)
