/*
 * One row pairing a change name with its count and unit, all as text.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeManageChildList(
    val changeName: String,
    val changeCounts: String,
    val changeUnit: String
)
