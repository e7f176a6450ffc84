/*
 * Pairs a change type with a money amount, both kept as strings.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class NotMoneyChildEntity(
        val change_type: String,
        val change_history_change_money_not: String
)
