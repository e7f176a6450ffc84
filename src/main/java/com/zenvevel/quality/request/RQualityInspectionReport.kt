/*
 * Request body carrying one organization's inspection score, deduction and deduction reason as
 * strings.
 */
package com.zenvevel.quality.request

data class RQualityInspectionReport(
    val organ_id_union: Int = 0, //数据来源机构
    val inspection_id_union: Int = 0, //检查项目id
    val report_new: String = "",//本次得分
    val report_sub_score: String = "",//扣分
    val report_because: String = ""//扣分原因
)
