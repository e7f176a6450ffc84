package com.zenvevel.log.mvp.model.report

/** Upload/update body of a monthly tunnel plan; tunnel_month_log_id 0 is a new one. */
data class TunnelPlan(
    val extra: List<TunnelPlanExtra>,
    val account_id: Int,
    val log_time_month: String,
    val remarks: String,
    val tunnel_id: Int,
    val tunnel_month_log_id: Int = 0
)
