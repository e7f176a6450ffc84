package com.zenvevel.bim.mvp.model.report

/** 按类型（1 隧道 2 桥梁 3 梁场）查询分组及其单位工程。 */
data class QueryGroupAndProjectReport(
    val organ_node: Int,
    val project_unit_type: Int
)
