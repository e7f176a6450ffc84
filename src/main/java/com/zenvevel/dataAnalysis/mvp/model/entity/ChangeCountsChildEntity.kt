/*
 * Holds one change type with its change count across all changes, kept as a string.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeCountsChildEntity(
    val change_type: String,
    val change_history_change_counts_all: String
)
