package com.zenvevel.common.view.entity

/**
 * One reporting week of a month; dates are "yyyy-MM-dd".
 */
data class WeekInformE(
    val week_plan_end: String,
    val week_plan_serial: Int,
    val week_plan_start: String,
    val week_plan_month: String
)
