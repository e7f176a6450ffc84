package com.zenvevel.bim.mvp.model.report

/** 查询组织节点下的单位工程。 */
data class QueryProjectUnitReport(
    val organ_node: Int
)
