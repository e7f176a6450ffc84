package com.zenvevel.attendance.request

/**
 * app_attend_proof is a var so it can be set after construction; date and time default to empty.
 */
data class RPunchAdd(val account_id_union: Int,
                     val app_attend_bak: String,
                     val app_attend_latitude: String,
                     val app_attend_location: String,
                     val app_attend_longitude: String,
                     var app_attend_proof: String = "",
                     val app_attend_date: String = "",
                     val app_attend_time: String = "")
