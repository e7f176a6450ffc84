package com.zenvevel.log.mvp.model.report

/** Query body of the weeks of one month ("yyyy-MM"). */
data class WeekInformReport(val week_plan_month: String)
