/*
 * Immutable data class pairing an integer id and name with an integer total.
 */
package com.zenvevel.beam.entity

data class SliceNumberEntity(
    val organ_id: Int,
    val organ: String,
    val total_number: Int
)
