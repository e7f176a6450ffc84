/*
 * Holds length figures as strings, keyed by an integer location_type.
 */
package com.zenvevel.bim.mvp.model.entity

data class TunnelTypeProgress(
    val length: String,
    val length_finish: String,
    val length_left: String,
    val length_percent: String,
    val location_type: Int
)
