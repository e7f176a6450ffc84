/*
 * Query values keyed by a log time string, with page and organ_node defaulting to 0.
 */
package com.zenvevel.beam.request

data class QueryPlan(
    val log_time: String,
    val page: Int = 0,
    val organ_node: Int = 0
)
