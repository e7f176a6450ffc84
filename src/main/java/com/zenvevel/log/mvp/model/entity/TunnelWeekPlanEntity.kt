/*
 * Holds one tunnel week plan as an immutable data class, with equality, hashing and copy built
 * from every constructor property, plus a list of extra entries and a nested account record.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/**
 * Java serialization of an instance also writes the extra list and account_basic, so every object
 * they hold must itself be serializable.
 */
data class TunnelWeekPlanEntity(
    val extra: List<TunnelWeekPlanEntityExtra>,
    val account_basic: AccountBasic,
    val week_plan_id: Int,
    val account_id: Int,
    val important: String,
    val intro: String,
    val log_time_month: String,
    val lr_line: String,
    val pile_end: String,
    val pile_length: String,
    val pile_start: String,
    val pile_unit_prefix: String,
    val project_unit_ida: Int,
    val remarks: String,
    val tunnel_cycle_end: String,
    val tunnel_cycle_start: String,
    val tunnel_cycle_time: String,
    val tunnel_id: Int,
    val tunnel_ida: Int,
    val tunnel_io: String,
    val tunnel_month_log_id: Int,
    val tunnel_part_name: String,
    val unity_flag: String,
    val week_plan_start: String,
    val week_plan_end: String,
    val week_plan_serial: Int,
    val week_plan_month: String
): Serializable
