/*
 * Holds an overall change count kept as a string, alongside a list of child count entries.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeCountsEntity(
    val change_history_change_counts_all: String,
    val change_type_count_list: List<ChangeCountsChildEntity>
)
