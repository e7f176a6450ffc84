/*
 * Groups an organ_node with a capture date range held as two strings.
 */
package com.zenvevel.safe.request

/**
 * Positional arguments take the end date before the start date, so naming them avoids swapping the
 * range.
 */
data class RCaptureStat(
        val organ_node: Int,
        val smart_capture_date_end: String,
        val smart_capture_date_start: String)
