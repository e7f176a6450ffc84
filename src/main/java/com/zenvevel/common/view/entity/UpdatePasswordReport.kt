package com.zenvevel.common.view.entity

/**
 * Both passwords are md5 hex: account_password the old one, password the new one.
 */
data class UpdatePasswordReport(
    val account_password: String,
    val password: String
)
