package com.zenvevel.dataAnalysis.mvp.model.entity

/**
 * 累计统计的截止年月
 */
data class EndDate(val year: Int, val month: Int)
