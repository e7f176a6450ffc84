/*
 * Per-group monthly record whose four nullable string figures can be reassigned, while ids, month
 * and year stay fixed.
 */
package com.zenvevel.dataAnalysis.mvp.model.entity

data class InvestmentScheduleSum(
    var contract_fact: String?,
    var contract_predict: String?,
    var estimate_fact: String?,
    var estimate_predict: String?,
    val group_id: Int,
    val investment_schedule_id: Int,
    val month: Int,
    val year: Int
)
