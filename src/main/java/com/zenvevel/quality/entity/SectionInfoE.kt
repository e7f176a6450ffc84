/*
 * Holds an organ's id, name, section year and left score string.
 */
package com.zenvevel.quality.entity

data class SectionInfoE(
    val organ_id: Int,
    val organ: String,
    val section_left_score: String,
    val section_year: Int
)
