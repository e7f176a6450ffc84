/*
 * Immutable data class with two string fields and four integer fields, compared by value.
 */
package com.zenvevel.beam.entity

data class YardEntity (
    val bridge_detail_number : String,
    val bridge_id : Int,
    val bridgebridge_detail_id : Int,
    val bridge_detail_type : Int,
    val bridge_detail_unit : String,
    val bridge_extra_id : Int
)
