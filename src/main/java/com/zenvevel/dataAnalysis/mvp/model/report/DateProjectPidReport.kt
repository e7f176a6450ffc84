package com.zenvevel.dataAnalysis.mvp.model.report

/**
 * 某节点（项目或标段）下各标段在某年月的汇总
 */
data class DateProjectPidReport(val organ_pid: Int, val year: Int, val month: Int)
