package com.zenvevel.dataAnalysis.mvp.model.report

/**
 * 变更统计的范围：一个标段，或一个项目节点下的全部标段
 */
data class ChangeManageReport(val organ_id_union: Int)
