package com.zenvevel.common.view.entity

/**
 * One account's punches of a month; date_month is "yyyy-MM".
 */
data class RAttend(
    val permission_node_id: Int = 0,
    val app_account_id: Int = 0,
    val organ_staff_id: Int = 0,
    val date_month: String = ""
)
