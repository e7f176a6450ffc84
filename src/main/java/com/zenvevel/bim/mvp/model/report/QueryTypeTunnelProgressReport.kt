package com.zenvevel.bim.mvp.model.report

/**
 * 隧道查询 分部或日期查询 类型查询
 */
data class QueryTypeTunnelProgressReport(
    val organ_node: Int,
    val log_time_end: String,
    val log_time_start: String,
    val tunnel_id: Int,
    val log_time_month: String = "",
    val page: Int = 0,
    val page_size: Int = 0,
    val project_unit_id: Int = 0,
    val project_unit_stage_id: Int = 0
)
