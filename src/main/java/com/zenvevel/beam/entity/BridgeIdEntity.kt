package com.zenvevel.beam.entity

/** Body of QueryBridgeBeam: the bridge whose beam numbers are asked for. */
data class BridgeIdEntity(val bridge_id: Int)
