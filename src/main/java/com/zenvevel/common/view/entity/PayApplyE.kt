/*
 * Pairs a PayMsgE message with an integer appState value.
 */
package com.zenvevel.common.view.entity

data class PayApplyE(
        val msg: PayMsgE,
        val appState: Int
)
