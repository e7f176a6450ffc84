package com.zenvevel.common.widget.calendarview.listener

/**
 * Told which day of the calendar was tapped (month 1-based).
 */
interface OnDayClickListener {
    fun onDayClick(year: Int, month: Int, day: Int)
}
