package com.zenvevel.dataAnalysis.mvp.model.report

/**
 * 各标段的计量进度：sum_type 0 为 year/month 当月（分页），1 为开工以来累计（按标段汇总）
 */
data class DateProjectDetailReport(
    val organ_pid: Int,
    val year: Int,
    val month: Int,
    val sum_type: Int,
    val page: Int = 0,
    val page_size: Int = 20
)
