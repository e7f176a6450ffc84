package com.zenvevel.dataAnalysis.mvp.model.entity

/**
 * 安全资金投入汇总：计划与实际投入（文本金额）及其年月。
 */
data class SafetyInvestmentSum(
    var plan_money: String?,
    var fact_money: String?,
    val year: Int,
    val month: Int
)
