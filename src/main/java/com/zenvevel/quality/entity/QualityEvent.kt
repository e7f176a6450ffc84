/*
 * Immutable event value: an integer type is required, while organ and both time strings default to
 * empty or zero.
 */
package com.zenvevel.quality.entity

data class QualityEvent(
    val type: Int,
    val organ:String = "",
    val organ_id:Int=0,
    val startTime:String = "",//开始时间
    val endTime:String = ""//结束时间
)
