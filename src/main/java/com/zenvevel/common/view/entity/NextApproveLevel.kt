/*
 * Holds one approval level's review account ids and review type, level number, name and time, each
 * defaulting to empty or zero.
 */
package com.zenvevel.common.view.entity

/**
 * The secondary constructor passes its four arguments to the first four fields in order and leaves
 * the time empty.
 */
data class NextApproveLevel(
        val revise_account_review_account_ids: String = "",
        val revise_account_review_type: Int = 0,
        val revise_info_now_level: Int = 0,
        val revise_info_now_name: String = "",
        val revise_info_now_time: String = ""
) {
    /** ApprovalActivity names the next level by its process step fields. */
    constructor(ids: String, process_detail_type: Int, process_level: Int, process_detail_name: String) :
            this(ids, process_detail_type, process_level, process_detail_name, "")
}
