/*
 * Holds one change type with its allowed change count, kept as a string.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class AllowCountsChildEntity(
    val change_type: String,
    val change_history_change_counts_allow: String
)
