/*
 * Immutable record pairing organ_id and organ with integer counts, string scores, a list of
 * AllSectionInfoListE rows and a String-to-Int map.
 */
package com.zenvevel.safe.entity

/**
 * Generated equals and hashCode compare every field, the nested list and map included.
 */
data class AllSectionInfoE(
    val organ_id: Int,
    val organ: String,
    val c: Int,
    val trouble_normal: Int,
    val trouble_big: Int,
    val trouble_very_big: Int,
    val section_left_score: String,
    val cp: Int,
    val ncp: Int,
    val total_sub_score: String,
    val sorts: Int,
    val list: List<AllSectionInfoListE>,
    val msp: Map<String, Int>,
    val daily_inspection_date: String
)
