/*
 * Carries the region and year for a price trend request; organ_node defaults to 0.
 */
package com.zenvevel.material.request

data class PriceTrendReport(
        val price_trend_region: String,
        val year: String,
        val organ_node: Int = 0
)
