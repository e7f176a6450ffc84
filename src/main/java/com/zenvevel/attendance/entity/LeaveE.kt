package com.zenvevel.attendance.entity

/**
 * A leave request; whole days from start to end date. Status: 0 待审批, 1 已通过, 2 已驳回.
 */
data class LeaveE(
    val app_leave_id: Int,
    val account_id_union: Int,
    val account_name: String?,
    val app_leave_start_date: String?,
    val app_leave_end_date: String?,
    val app_leave_reason: String?,
    val app_leave_status: Int,
    val app_leave_approval_reason: String?
)
