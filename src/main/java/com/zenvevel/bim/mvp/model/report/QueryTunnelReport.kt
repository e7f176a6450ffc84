package com.zenvevel.bim.mvp.model.report

/** 查询单位工程下的隧道工段，0 表示不限。 */
data class QueryTunnelReport(
    val organ_node: Int,
    val page: Int,
    val page_size: Int,
    val tunnel_id: Int,
    val project_unit_stage_id: Int,
    val project_unit_id: Int
)
