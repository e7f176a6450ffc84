/*
 * Paging query holder: callers must give organ, type and page, while node and page size default to
 * 0 and 20.
 */
package com.zenvevel.device.request

data class RDeviceSummary(
        val organ_node: Int = 0,
        val organ_id: Int,
        val device_type: Int,
        val page: Int,
        val page_size: Int = 20,
        val device_name: String = ""
)
