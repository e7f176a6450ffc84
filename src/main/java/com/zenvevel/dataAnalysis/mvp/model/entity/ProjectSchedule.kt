/*
 * Holds one organ's record for a given year and month; the two amount strings are var, so callers
 * can overwrite them after construction.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ProjectSchedule (
    val organ_order: Int,
    val organ_id_union: Int,
    val year: Int,
    val month: Int,
    var completion_amount: String,
    var count_amount: String,
    val organ: String?
)
