/*
 * Three required values with no defaults: organ_node, a month string and query_type.
 */
package com.zenvevel.beam.request

data class QueryProjectLogCalendarReport(
    val organ_node: Int,
    val month: String,
    val query_type: Int
)
