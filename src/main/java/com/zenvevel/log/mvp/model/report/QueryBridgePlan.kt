package com.zenvevel.log.mvp.model.report

/** Query body of the monthly bridge plans of one month. */
data class QueryBridgePlan(val log_time_month: String, val page: Int = 0, val organ_node: Int = 0, val page_size: Int = 20)
