/*
 * Immutable value holding one integer id and four string fields, serializable through Java
 * serialization.
 */
package com.zenvevel.beam.entity

import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all five fields.
 */
data class BeamPlanEntityExtra(
    val bridge_id_union: Int,
    val bridge_id_slice: String,
    val bridge_part_name: String,
    val yard_slice_length: String,
    val yard_slice_type: String
) : Serializable
