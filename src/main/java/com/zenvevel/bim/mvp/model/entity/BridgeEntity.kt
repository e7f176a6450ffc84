package com.zenvevel.bim.mvp.model.entity

/** 桥梁工段（左右幅等）：BIM 里按 bridge_id 定位。 */
data class BridgeEntity(
    val bridge_id: Int,
    val bridge_part_name: String
)
