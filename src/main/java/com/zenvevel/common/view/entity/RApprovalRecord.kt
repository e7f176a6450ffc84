package com.zenvevel.common.view.entity

/**
 * Asks for the approval records of one approval (revise info) id.
 */
data class RApprovalRecord(
    val revise_record_revise_info_id_union: Int,
    val page: Int = 0,
    val page_size: Int = 100
)
