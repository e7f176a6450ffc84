package com.zenvevel.common.view.request

/**
 * A test push message to one account.
 */
data class RPush(
    val account_id: Int = 0,
    val msg_title: String = "",
    val msg: String = ""
)
