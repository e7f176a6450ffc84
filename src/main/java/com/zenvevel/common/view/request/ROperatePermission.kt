package com.zenvevel.common.view.request

/**
 * Asks for the module permissions of one account.
 */
data class ROperatePermission(val account_id: Int)
