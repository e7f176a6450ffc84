/*
 * Pairs an integer organ_node with an education_month string, with no defaults.
 */
package com.zenvevel.safe.request

data class REduMonthlyStatistics(
        val organ_node: Int,
        val education_month: String
)
