/*
 * Immutable monthly figures for one group, identified by manage_analysis_id; every figure is a
 * String, so any arithmetic needs parsing first.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class ManageAnalysis(
    val business_income: String, // 经营收入
    val business_interest_rate: String, // 经营利润率
    val business_turnover: String, // 经营周转率
    val collect_turnover: String,
    val debt_ratio: String, // 负债率
    val group_id: Int,
    val investment_turnover: String, // 投资周转率
    val manage_analysis_id: Int,
    val month: Int,
    val total_assets: String, // 总资产
    val total_debt: String, // 总负债
    val year: Int
)
