/*
 * Holds one organ record with its company, parent id and numeric type.
 */
package com.zenvevel.safe.entity

data class VideoOrgE(
    val organ: String,
    val organ_company: String,
    val organ_id: Int,
    val organ_pid: Int,
    val organ_type: Int
)
