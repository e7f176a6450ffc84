/*
 * Immutable record whose integer ids and year sit beside two scores stored as strings.
 */
package com.zenvevel.quality.entity

data class QualityInspectionSectionE(
    val section_id: Int,
    val organ_id_union: Int,
    val section_year: Int,
    val section_score: String,
    val section_left_score: String
)
