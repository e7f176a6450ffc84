package com.zenvevel.bim.mvp.model.report

/** 查询单位工程下的桥梁工段，0 表示不限。 */
data class QueryBridgeReport(
    val organ_node: Int,
    val page: Int,
    val page_size: Int,
    val bridge_id: Int,
    val project_unit_stage_id: Int,
    val project_unit_id: Int
)
