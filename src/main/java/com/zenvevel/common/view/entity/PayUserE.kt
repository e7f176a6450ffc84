/*
 * Wraps one PayUserMsgE under msg; both are Serializable.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

data class PayUserE(
    val msg: PayUserMsgE
) : Serializable
