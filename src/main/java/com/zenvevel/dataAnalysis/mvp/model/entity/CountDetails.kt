/*
 * Immutable value holding three separate lists of SumX records.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class CountDetails(
    val dis_replay: List<SumX>,
    val replay: List<SumX>,
    val `sum`: List<SumX>
)
