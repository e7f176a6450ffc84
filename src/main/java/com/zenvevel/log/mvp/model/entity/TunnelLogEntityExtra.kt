package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/** One position of a tunnel log: type 1..5, start and end piles and the length between. */
data class TunnelLogEntityExtra(
    val length: String,
    val location_end: String,
    val location_start: String,
    val location_type: Int
) : Serializable
