/*
 * Carries a code, info text and the PayUserChildE user.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

data class PayUserMsgE(
    val code: String,
    val user: PayUserChildE,
    val info: String
) : Serializable
