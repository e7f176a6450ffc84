/*
 * Holds one flat, immutable record that puts bridge pile and cycle fields, project unit fields and
 * organization fields side by side; being a data class, it compares, hashes, copies and prints by
 * all 42 properties.
 */
package com.zenvevel.quality.entity

/**
 * Every property is a non-null val with no default, so each must be given on construction; pile,
 * length, time and coordinate values are kept as unparsed strings.
 */
data class QueryBridgeE(
    val bridge_id: Int,
    val lr_line: String,
    val bridge_import: String,
    val pile_unit_prefix: String,
    val pile_start: String,
    val pile_end: String,
    val pile_length: String,
    val bridge_jump: String,
    val bridge_part_name: String,
    val bridge_cycle_start: String,
    val bridge_cycle_end: String,
    val bridge_cycle_time: String,
    val bridge_intro: String,
    val unity_flag: String,
    val project_unit_id_union: Int,
    val sub_url_config: String,
    val project_unit_id: Int,
    val project_unit_name: String,
    val longitude: String, //经度
    val latitude: String, //纬度
    val project_bed: String,
    val project_slice: String,
    val is_show: String,
    val project_pile_prefix: String, //桩号前缀
    val project_pile_start: String,
    val project_pile_end: String,
    val project_length: String, //总长
    val is_bim: String,
    val project_unity: String,
    val project_unit_type: Int,
    val organ_id_union: Int,
    val organ_id: Int,
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val organ_order: Int,
    val organ_child_node: String,
    val organ_parent_node: String,
    val organ_token: String,
    val organ_token_name: String,
    val organ_parent_node_name: String
)
