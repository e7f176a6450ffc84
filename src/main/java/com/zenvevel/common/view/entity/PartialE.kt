package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * One node of the project build tree with its children.
 */
data class PartialE(
    val node: PartialNode,
    val leaves: List<PartialE> = emptyList(),
    var level: Int = 0,
    var expand: Boolean = false
) : Serializable
