package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/** A stored monthly or weekly bridge plan; extra groups the planned codes by part type (name). */
data class BridgePlanEntity(
    val account_basic: AccountBasic?,
    val bridge_id: Int,
    val bridge_month_log_id: Int,
    val bridge_part_name: String,
    val extra: List<BridgePlanEntityExtra>,
    val log_time: String,
    val remarks: String,
    val week_plan_id: Int
) : Serializable
