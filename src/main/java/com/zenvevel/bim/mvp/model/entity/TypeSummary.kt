package com.zenvevel.bim.mvp.model.entity

/** 桥梁一类构件（bridge_detail_type）的设计数与完成数；unit_plan/unit_finish 为长度等工程量。 */
data class TypeSummary(
    val bridge_detail_type: Int,
    val count_plan: String,
    val count_finish: String,
    val bridge_detail_unit_plan: String,
    val bridge_detail_unit_finish: String
)
