package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * One organisation tree node with its children; level and expand are set by the pickers.
 */
data class OrgEntity(
    val node: Node = Node(),
    val leaves: List<OrgEntity> = emptyList(),
    var level: Int = 0,
    var expand: Boolean = false
) : Serializable
