/*
 * Pairs an allowed change count and its percent with per-type counts, all as strings.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class AllowCountsEntity(
    val change_history_change_counts_allow: String,
    val change_history_percent: String,
    val change_type_count_list: List<AllowCountsChildEntity>
)
