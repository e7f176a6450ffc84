package com.zenvevel.log.mvp.model.entity

import java.io.Serializable

/** The build positions of a tunnel: its pile range and, per position type, where work has reached. */
data class TunnelPlace(val pile_start: String, val pile_end: String, val extra: List<TunnelLogEntityExtra>) : Serializable
