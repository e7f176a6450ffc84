package com.zenvevel.log.mvp.model.report

/** One position of a weekly tunnel plan. */
data class TunnelWeekPlanExtra(val length_week: String, val location_week_end: String, val location_week_start: String, val location_week_type: Int)
