/*
 * Holds a money total and a percent as strings, plus a list of NotMoneyChildEntity entries.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class NotMoneyEntity(
        val change_history_change_money_not: String,
        val change_history_percent: String,
        val change_type_count_list: List<NotMoneyChildEntity>
)
