/*
 * Groups a PayMsgE with a list of flow entries and one period-data object.
 */
package com.zenvevel.common.view.entity

data class PayDetailE(
        val flowData: List<PayDetailFlowDataE>,
        val msg: PayMsgE,
        val periodData: PayDetailPeriodDataE
)
