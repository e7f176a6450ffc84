package com.zenvevel.common.view.entity

/**
 * One level of an approval process as listed in ProcessE.process_list.
 */
data class Process(
    val process_detail_id: Int = 0,
    val process_detail_name: String = "",
    val process_detail_type: Int = 0,//审批方式
    val process_detail_account_ids: String = "",//审批人id，英文逗号分隔
    val process_level: Int = 0
)
