package com.zenvevel.bim.mvp.model.report

/**
 * 桥梁 查询导入进度列表的 参数
 */
data class QueryBridgeProcessReport(
    val organ_node: Int,
    val bridge_id: Int,
    val log_time_end: String, // 结束日期
    val log_time_start: String // 开始日期
)
