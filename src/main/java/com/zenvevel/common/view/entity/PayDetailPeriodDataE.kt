/*
 * Carries one measurement period's project labels and money totals for a payment detail;
 * BigDecimal keeps the amounts exact.
 */
package com.zenvevel.common.view.entity

import java.math.BigDecimal

data class PayDetailPeriodDataE
constructor(
        val bqmMoney: BigDecimal, //本期末累计
        val sqmMoney: BigDecimal,
        val PRO_NAME: String, //项目名称
        val CONTRACTOR :String, //承包方
        val PERIOD_ID: String, //期id
        val SEG_NAME: String, //标段名称
        val PERIOD_NUMBER :String, //期数
        val PERIOD_NAME: String, //计量期名称
        val bqMoney :BigDecimal
)
