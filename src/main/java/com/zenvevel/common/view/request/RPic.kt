package com.zenvevel.common.view.request

/**
 * Sets the head picture (the uploaded file name) of account_id; 0 means the logged-in account.
 */
data class RPic(
    val account_pic: String,
    val account_id: Int = 0
)
