package com.zenvevel.common.view.entity

/**
 * One account's attendance of a month, date_list holding one entry per day in date order.
 */
data class AttendE(
    val account_id: Int = 0,
    val account_name: String = "",
    val account_attend_rule: Int = 0,//工作制：0固定工作制 1按班次排班
    val date_list: List<AttendDayE>? = null
)

/**
 * One day of AttendE; status 1 means punched.
 */
data class AttendDayE(
    val date: String = "",
    val attend_morning_status: Int = 0,
    val attend_afternoon_status: Int = 0
)
