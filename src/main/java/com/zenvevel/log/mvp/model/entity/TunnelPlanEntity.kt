package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/** A stored monthly tunnel plan. */
data class TunnelPlanEntity(
    val account_basic: AccountBasic?,
    val extra: List<TunnelPlanEntityExtra>?,
    val log_time_month: String,
    val pile_unit_prefix: String,
    val remarks: String,
    val tunnel_id: Int,
    val tunnel_month_log_id: Int,
    val tunnel_part_name: String
) : Serializable
