/*
 * Middle level of a BridgeCodeEntity: an integer types value with its BridgeCodePosition list.
 */
package com.zenvevel.log.mvp.model.entity

data class BridgeCodeExtra(
    val position: List<BridgeCodePosition>,
    val types: Int
)
