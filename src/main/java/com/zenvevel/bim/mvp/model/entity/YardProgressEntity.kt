package com.zenvevel.bim.mvp.model.entity

/** 梁场某时段的计划片数与完成片数。 */
data class YardProgressEntity(
    val yard_piece_plan: String,
    val yard_piece_finish: String
)
