/*
 * Holds a monthly bridge plan's extras, account, time and remarks, with the log id defaulting to
 * zero.
 */
package com.zenvevel.log.mvp.model.report

data class BridgePlan(val extra: List<BridgePlanExtra>, val account_id: Int, val bridge_id_union: Int, val log_time: String, val remarks: String, val bridge_month_log_id: Int = 0)
