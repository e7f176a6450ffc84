package com.zenvevel.common.view.entity

/**
 * An approval reply: process_record_status 4 passes, 6 rejects; level names the next step.
 */
data class RApproval2(
    val level: NextApproveLevel,
    val process_record_id: Int,
    val process_record_name: String,
    val process_record_remark: String,
    val process_record_sign_pic: String,
    val process_record_status: Int
)
