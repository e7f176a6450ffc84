package com.zenvevel.dataAnalysis.mvp.model.report

/**
 * 按年月查询（投资进度汇总）
 */
data class DateProjectReport(val year: Int, val month: Int)
