package com.zenvevel.bim.mvp.model.report

/** 桥梁构件汇总：query_type 1 为按构件类型汇总。 */
data class QuerySumBridgeTypeSummaryReport(
    val query_type: Int,
    val organ_node: Int
)
