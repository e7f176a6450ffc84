/*
 * Holds one log record as a read-only value whose fields are all fixed at construction and none of
 * which may be null.
 */
package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/**
 * As a data class, equals and hashCode cover every constructor property, so two records compare
 * equal only when their lists, including images and basic_arr, have equal contents. Java
 * serialization of an instance succeeds only if the AccountBasic and each BridgeLogEntityBasicArr
 * it holds are serializable too; otherwise it throws NotSerializableException.
 */
data class BridgeLogEntity(
        val account_basic: AccountBasic,
        val account_id: Int,
        val basic_arr: List<BridgeLogEntityBasicArr>,
        val bridge_cycle_end: String,
        val bridge_cycle_start: String,
        val bridge_cycle_time: String,
        val bridge_id: Int,
        val bridge_id_union: Int,
        val bridge_import: String,
        val bridge_intro: String,
        val bridge_jump: String,
        val bridge_log_id: Int,
        val bridge_part_name: String,
        val file_name: String,
        val humidity: String,
        val images: List<String>,
        val is_bim: String,
        val is_show: String,
        val latitude: String,
        val log_time: String,
        val longitude: String,
        val lr_line: String,
        val pile_end: String,
        val pile_length: String,
        val pile_start: String,
        val project_bed: String,
        val project_length: String,
        val project_pile_end: String,
        val project_pile_start: String,
        val project_slice: String,
        val project_unit_ida: Int,
        val project_unit_name: String,
        val project_unit_type: Int,
        val project_unity: String,
        val remarks: String,
        val temperature: String,
        val unity_flag: String,
        val weather: String,
        val windy: String
) : Serializable
