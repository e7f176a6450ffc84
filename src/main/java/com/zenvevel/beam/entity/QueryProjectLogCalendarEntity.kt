package com.zenvevel.beam.entity

/** One day of the calendar month, in order from the 1st: states > 0 when yard logs were written that day. */
data class QueryProjectLogCalendarEntity(val states: Int)
