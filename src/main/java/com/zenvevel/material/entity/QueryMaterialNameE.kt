/*
 * Wraps a single material name string as an immutable value.
 */
package com.zenvevel.material.entity

data class QueryMaterialNameE(
    val material_information_name: String
)
