package com.zenvevel.bim.mvp.model.report

/**
 * 桥梁 查询周计划的 参数
 */
data class QueryBridgeWeekProcessReport(
    val organ_node: Int,
    val bridge_id: Int,
    val week_plan_serial: Int,
    val week_plan_start: String, // 周计划开始
    val week_plan_end: String, // 周计划结束
    val week_plan_month: String, // 周计划月份
    val start: String,
    val end: String,
    val query_type: Int
)
