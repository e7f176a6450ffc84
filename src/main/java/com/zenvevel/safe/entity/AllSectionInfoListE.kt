/*
 * Immutable row holding daily_inspection_result, the integer cc and two string fields.
 */
package com.zenvevel.safe.entity

data class AllSectionInfoListE(
    val daily_inspection_result: Int,
    val cc: Int,
    val cc_ration: String,
    val cc_float: String
)
