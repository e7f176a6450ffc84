package com.zenvevel.common.widget.calendarview.listener

/**
 * Told the month the calendar now shows: date = {year, month (1-based)}.
 */
interface OnPagerChangeListener {
    fun onPagerChanged(date: IntArray)
}
