/*
 * Pairs an allowed change amount and its percent with a list of per-type amounts, all as strings.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class AllowMoneyEntity(
    val change_history_change_money_allow: String,
    val change_history_percent: String,
    val change_type_count_list: List<AllowMoneyChildEntity>
)
