package com.zenvevel.progress.mvp.model.entity

/**
 * 桥梁某类构造的进度：100..102 以混凝土方量（bridge_detail_unit_*）计，其余以个数（count_*）计；
 * part_type 1 为下部构造，2 为上部构造。
 */
data class TypeSummary(
    val bridge_detail_type: Int = 0,
    val part_type: Int = 0,
    val bridge_detail_unit_plan: String = "",
    val bridge_detail_unit_finish: String = "",
    val bridge_detail_unit_left: String = "",
    val bridge_detail_unit_percent: String = "",
    val count_plan: Int = 0,
    val count_finish: Int = 0,
    val count_left: Int = 0,
    val count_percent: String = ""
)
