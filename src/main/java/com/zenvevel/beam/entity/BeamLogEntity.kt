/*
 * Holds one log record as a value object: organ and hierarchy fields, project and unit details,
 * responsible people and units, location, weather, images, extra entries and the nested account.
 * Being Serializable, an instance can be written whole by Java serialization.
 */
package com.zenvevel.beam.entity

import com.zenvevel.log.mvp.model.entity.AccountBasic
import java.io.Serializable

/**
 * Serializing an instance succeeds only if AccountBasic and BeamLogEntityExtra are serializable
 * too. file_name is the one mutable field and defaults to an empty string, so callers may leave it
 * out and set it later.
 */
data class BeamLogEntity(
    val organ_id: Int,
    val organ_id_union: Int,
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val organ_order: Int,
    val organ_child_node: String,
    val organ_parent_node: String,
    val organ_token: String,
    val organ_token_name: String,
    val organ_parent_node_name: String,
    val account_basic: AccountBasic,
    val account_id: Int,
    val build_unit: String,
    val construction_unit: String,
    val custody_person: String,
    val custody_unit: String,
    val design_unit: String,
    val duty_person: String,
    val extra: List<BeamLogEntityExtra>,
    var file_name: String="",
    val images: List<String>,
    val is_bim: String,
    val is_show: String,
    val latitude: String,
    val log_time: String,
    val longitude: String,
    val product_record: String,
    val project_bed: String,
    val project_length: String,
    val project_pile_end: String,
    val project_pile_start: String,
    val project_slice: String,
    val project_unit_id: Int,
    val project_unit_name: String,
    val project_unit_type: Int,
    val project_unity: String,
    val proxy_unit: String,
    val remarks: String,
    val weather: String,
    val windy: String,
    val temperature: String,
    val humidity: String,
    val yard_id_union: Int,
    val yard_log_id: Int
):Serializable
