/*
 * Pairs a code string with an info string.
 */
package com.zenvevel.common.view.entity

data class PayMsgE(
    val code: String,
    val info: String
)
