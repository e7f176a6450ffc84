/*
 * Holds the fields of a region query, with page defaulting to -1.
 */
package com.zenvevel.material.request

data class AreaReport(
        val organ_node: Int = 0,
        val page: Int = -1,
        val page_size: Int = 0,
        val region: String = "",
        val region_id: Int = 0
)
