package com.zenvevel.log.mvp.model.report

/** Upload/update body of a weekly tunnel plan; week_plan_id 0 is a new one. */
data class TunnelWeekPlan(
    val extra: List<TunnelWeekPlanExtra>,
    val account_id: Int,
    val week_plan_serial: Int,
    val week_plan_start: String,
    val week_plan_end: String,
    val week_plan_month: String,
    val remarks: String,
    val tunnel_id: Int,
    val week_plan_id: Int = 0
)
