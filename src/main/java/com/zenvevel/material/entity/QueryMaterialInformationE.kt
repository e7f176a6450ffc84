/*
 * Holds one flat, immutable record that pairs an organ with an inventory-detail entry and a
 * material-information entry, plus an account id and a submission time kept as text.
 */
package com.zenvevel.material.entity

/**
 * As a data class, its equality, hashing and copy cover all nineteen non-null fields.
 */
data class QueryMaterialInformationE(
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val inventory_details_id: Int,
    val inventory_details_check_id_union: Int,
    val inventory_details_material_info_id_union: Int,
    val inventory_details_name: String,
    val inventory_details_quantity: Double,
    val inventory_details_semi: String,
    val inventory_details_location: String,
    val inventory_details_remark: String,
    val material_information_id: Int,
    val material_info_organ_id_union: Int,
    val material_information_name: String,
    val material_information_specification: String,
    val material_information_Unit: String,
    val account_id_union: Int,
    val material_information_submit_time: String
)
