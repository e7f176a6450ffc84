package com.zenvevel.attendance.entity

/**
 * One day of a month's attendance. Status per half: 1 punched, 2 on leave, 0 none. The id union of
 * a half is the punch (app_attend_id) when punched, the leave (app_leave_id) when on leave.
 */
data class PunchE(
    val day: String?,
    val attend_date: String?,//yyyy-MM-dd
    val attend_morning_status: Int,
    val attend_afternoon_status: Int,
    val attend_list: List<Attend>?,
    val morning_app_attend_id_union: Int,
    val afternoon_app_attend_id_union: Int
)

/** One punch: time, place and remark. */
data class Attend(
    val app_attend_id: Int,
    val app_attend_bak: String?,
    val app_attend_time: String?,
    val app_attend_location: String?
)
