/*
 * Holds capture filters and paging, all defaulted, so RCapture(page = 2) still gets page_size 20
 * and empty date bounds.
 */
package com.zenvevel.safe.request

data class RCapture(
        val organ_node: Int = 0,
        val smart_capture_status: Int = 0,
        val smart_capture_date_start: String = "",
        val smart_capture_date_end: String = "",
        val page: Int = 0,
        val page_size: Int = 20
)
