package com.zenvevel.log.mvp.model.report

/** One bridge code planned or done: its number, part type, 1 when finished (day logs), and the log and plan it was saved with. */
data class BridgePlanExtra(
    val bridge_detail_number: String,
    val bridge_detail_type: Int,
    val is_done: Int = 0,
    val bridge_log_ida: Int = 0,
    val bridge_month_log_ida: Int = 0
)
