/*
 * Flat carrier for one process record, combining organization, basis and submitter fields with a
 * nested process_list; as a data class it gets equals, hashCode, copy and toString over every
 * constructor property.
 */
package com.zenvevel.common.view.entity

data class ProcessE(
    val basis_chn:String,
    val basis_eng: String,
    val basis_id: Int,
    val organ: String,
    val organ_company: String,
    val organ_order: Int,
    val organ_pid: Int,
    val organ_type: Int,
    val process_custom: String,
    val process_id: Int,
    val process_list: List<Process>,
    val process_modules_union: String,
    val process_name: String,
    val process_organ_id_union: Int,
    val process_remark: String,
    val process_state: Int,
    val process_sub_account_id_union: Int,
    val process_sub_time: String,
    val process_total_level: Int,
    val sub_account_name: String
)
