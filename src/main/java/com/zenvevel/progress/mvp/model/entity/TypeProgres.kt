/*
 * Holds per-location progress figures, with lengths and percent as strings.
 */
package com.zenvevel.progress.mvp.model.entity

data class TypeProgres(
    val length: String,
    val length_finish: String,
    val length_left: String,
    val length_percent: String,
    val location_type: Int
)
