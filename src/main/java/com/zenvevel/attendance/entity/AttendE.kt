/*
 * Holds one account's row from queryAccountMonthAttend, with the organ fields and its PunchE
 * records in date_list.
 */
package com.zenvevel.attendance.entity

data class AttendE(
    val account: String,
    val account_id: Int,
    val account_job: String,
    val account_name: String,
    val account_status: Int,
    val organ: String,
    val organ_company: String,
    val organ_pid: Int,
    val organ_type: Int,
    val date_list: MutableList<PunchE>,
    val account_attend_rule: Int
)
