package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/** One position of a monthly tunnel plan: type 1..5, planned start and end piles and length. */
data class TunnelPlanEntityExtra(
    val lengthM: String,
    val locationM_end: String,
    val locationM_start: String,
    val locationM_type: Int
) : Serializable
