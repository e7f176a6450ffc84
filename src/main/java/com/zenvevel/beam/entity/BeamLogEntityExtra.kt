/*
 * Holds one immutable bridge part record, mostly as strings, that can pass through Java
 * serialization.
 */
package com.zenvevel.beam.entity

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding, removing or renaming fields changes the computed
 * one.
 */
data class BeamLogEntityExtra(
        val bind: String,
        val bridge_id_union: Int,
        val bridge_id_slice: String,
        val bridge_part_name: String,
        val concrete: String,
        val las_vegas: String,
        val model: String,
        val mud_jack: String,
        val pour: String,
        val yard_slice_length: String,
        val yard_slice_type: String
): Serializable
