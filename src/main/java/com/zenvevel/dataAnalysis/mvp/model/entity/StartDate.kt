package com.zenvevel.dataAnalysis.mvp.model.entity

/**
 * 累计统计的起始年月
 */
data class StartDate(val year: Int, val month: Int)
