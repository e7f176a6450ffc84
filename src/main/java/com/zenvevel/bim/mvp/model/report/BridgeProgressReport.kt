package com.zenvevel.bim.mvp.model.report

/**
 * 桥梁 累计工程量--导入进度报表的 参数
 */
data class BridgeProgressReport(
    val organ_node: Int = 0,
    val bridge_id: Int = 0,
    val log_time: String, // 累计月份
    val page: Int,
    val page_size: Int = 20,
    val project_unit_id: Int = 0
)
