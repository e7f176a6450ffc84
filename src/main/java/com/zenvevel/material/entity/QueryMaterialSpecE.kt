/*
 * Wraps a single material specification string as an immutable value.
 */
package com.zenvevel.material.entity

data class QueryMaterialSpecE(
    val material_information_specification: String
)
