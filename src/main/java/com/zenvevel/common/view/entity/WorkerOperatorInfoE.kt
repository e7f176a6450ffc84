package com.zenvevel.common.view.entity

/**
 * One operator row of a special device: the first credential, its pictures with full addresses.
 */
data class WorkerOperatorInfoE(
    val account_name: String,
    val credentials_type: String,
    val credentials_grade: String,
    val credentials_num: String,
    val credentials_date: String,
    val credentials_valid_date: String,
    val credentials_pic: String
)
