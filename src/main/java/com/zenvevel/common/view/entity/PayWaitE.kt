/*
 * Pairs a list of PayFlowDataE records with a PayMsgE code and info.
 */
package com.zenvevel.common.view.entity

data class PayWaitE(
    val flowData: List<PayFlowDataE>,
    val msg: PayMsgE
)
