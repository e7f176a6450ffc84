/*
 * Immutable pair of a change type string and its count string.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class NotCountsChildEntity(
    val change_type: String,
    val change_history_change_counts_not: String
)
