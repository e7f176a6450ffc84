/*
 * Holds a count and a percent as strings, plus a list of NotCountsChildEntity entries.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class NotCountsEntity(
        val change_history_change_counts_not: String,
        val change_history_percent: String,
        val change_type_count_list: List<NotCountsChildEntity>
)
