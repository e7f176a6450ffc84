package com.zenvevel.bim.mvp.model.entity

/** 隧道工段：名称与进出口（tunnel_io）合成显示名，BIM 里按 tunnel_id 定位。 */
data class TunnelEntity(
    val tunnel_id: Int,
    val tunnel_part_name: String,
    val tunnel_io: String
)
