/*
 * Carries organ fields with a dosage warning's level and Double percentage, plus an account id and
 * a submission time kept as text.
 */
package com.zenvevel.material.entity

data class QueryMaterialWarningE(
    val organ: String,
    val organ_pid: Int,
    val organ_type: Int,
    val organ_company: String,
    val dosage_warning_id: Int,
    val dosage_warning_level: String,
    val dosage_warning_organ_id_union: Int,
    val dosage_warning_percent: Double,
    val account_id_union: Int,
    val inventory_check_submit_time: String
)
