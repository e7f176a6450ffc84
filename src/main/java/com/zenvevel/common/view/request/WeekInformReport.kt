package com.zenvevel.common.view.request

/**
 * Asks for the reporting weeks of a month ("yyyy-MM").
 */
data class WeekInformReport(val week_plan_month: String)
