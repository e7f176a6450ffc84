/*
 * Holds one bridge id with its list of per-type progress records.
 */
package com.zenvevel.bim.mvp.model.entity

data class BridgeProcessEntity(
    val bridge_id: Int,
    val type_progress: List<BridgeTypeProgress>
)
