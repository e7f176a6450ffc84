package com.zenvevel.dataAnalysis.mvp.model.entity

/**
 * One change type with its count, as CountDetails lists them.
 */
data class SumX(
    val change_type: String,
    val counts: Int
)
