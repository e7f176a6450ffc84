package com.zenvevel.attendance.request

/** One account's attendance of a month (date_month "yyyy-MM"). */
data class RAttend(val permission_node_id: Int, val app_account_id: Int, val organ_staff_id: Int, val date_month: String)

/** The punches of an account on a day. */
data class RPunch(val account_id_union: Int, val app_attend_date: String)

/** The punch place set for an organisation. */
data class RPunchSet(val organ_id_union: Int)

/** One leave by its id. */
data class RLeave(val permission_node_id: Int, val app_leave_id: Int)

/** A new leave (app_leave_id 0) or a change to one; status goes back to 0 (待审批). */
data class RLeaveAdd(
    val account_id_union: Int,
    val account_name: String,
    val app_leave_start_date: String,
    val app_leave_end_date: String,
    val app_leave_reason: String,
    val app_leave_id: Int = 0,
    val app_leave_status: Int = 0
)

/** The approval of a leave: status 1 agree, 2 refuse. */
data class RLeaveApproval(val app_leave_approval_reason: String, val app_leave_approval_status: Int, val app_leave_id_union: Int)
