/*
 * Carries one row of per-organ section statistics, with the score held as text.
 */
package com.zenvevel.safe.entity

data class SectionInfoE(
        val organ_id: Int,
        val organ: String,
        val section_left_score: String,
        val section_year: Int
)
