package com.zenvevel.log.mvp.model.report

/** Upload/update body of a weekly bridge plan; week_plan_id 0 is a new one. */
data class BridgeWeekPlan(
    val extra: List<BridgePlanExtra>,
    val account_id: Int,
    val bridge_id_union: Int,
    val week_plan_serial: Int,
    val week_plan_start: String,
    val week_plan_end: String,
    val week_plan_month: String,
    val remarks: String,
    val week_plan_id: Int = 0
)
