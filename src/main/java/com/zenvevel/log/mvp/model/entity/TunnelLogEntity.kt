/*
 * Holds one tunnel log record as an immutable data class, with nested account data, extra entries
 * and image strings.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/**
 * Java serialization also writes account_basic and each extra element, so their types must be
 * Serializable or writing throws NotSerializableException; equals and hashCode cover every
 * constructor property.
 */
data class TunnelLogEntity(
        val account_basic: AccountBasic,
        val account_id: Int,
        val extra: List<TunnelLogEntityExtra>,
        val file_name: String,
        val finish_length: String,
        val images: List<String>,
        val important: String,
        val intro: String,
        val log_time: String,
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
        val tunnel_log_id: Int,
        val tunnel_part_name: String,
        val unity_flag: String,
        val weather: String,
        val windy: String,
        val temperature:String,
        val humidity:String
): Serializable
