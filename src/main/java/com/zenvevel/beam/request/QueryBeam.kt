/*
 * Paging and search values where only page is required; page_size defaults to 20.
 */
package com.zenvevel.beam.request

data class QueryBeam(
    val page: Int,
    val organ_node: Int = 0,
    val search: String = "",
    val page_size: Int = 20
)
