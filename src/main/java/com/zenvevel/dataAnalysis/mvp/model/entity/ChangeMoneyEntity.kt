/*
 * Immutable holder pairing an overall money string with child entries.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeMoneyEntity(
    val change_history_change_money_all: String,
    val change_type_money_list: List<ChangeMoneyChildEntity>
)
