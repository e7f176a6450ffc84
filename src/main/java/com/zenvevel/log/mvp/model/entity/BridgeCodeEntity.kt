/*
 * Element type returned by queryAppBridgeNoDone, holding bridge_id_union and a list of
 * BridgeCodeExtra.
 */
package com.zenvevel.log.mvp.model.entity

data class BridgeCodeEntity(
    val bridge_id_union: Int,
    val extra: List<BridgeCodeExtra>
)
