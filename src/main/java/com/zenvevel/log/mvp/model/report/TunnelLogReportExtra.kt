/*
 * Holds one extra row: start, end and length strings plus an integer type.
 */
package com.zenvevel.log.mvp.model.report

data class TunnelLogReportExtra(
    val length: String,
    val location_end: String,
    val location_start: String,
    val location_type: Int
)
