package com.zenvevel.bim.mvp.model.entity

/** 隧道一个部位（location_type 1 上导 2 下导 3 仰拱 4 二衬 5 仰拱回填）的设计长度与完成长度（bim 模块的总体进度用）。 */
data class SumTunnelTypeProgressEntity(
    val location_type: Int,
    val length: String,
    val length_finish: String
)
