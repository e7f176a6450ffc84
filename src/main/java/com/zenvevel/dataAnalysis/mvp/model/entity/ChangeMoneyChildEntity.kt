/*
 * Pairs a change type with a total money value, both kept as strings.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ChangeMoneyChildEntity(
    val change_type: String,
    val change_history_change_money_all: String
)
