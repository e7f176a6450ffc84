/*
 * Holds a message's day and month strings plus its week plan's start, end, month and serial
 * number.
 */
package com.zenvevel.common.view.entity

data class MsgTimeExt(
        val day:String,
        val month:String,
        val week_plan_end:String,
        val week_plan_month:String,
        val week_plan_serial:Int,
        val week_plan_start:String

)
