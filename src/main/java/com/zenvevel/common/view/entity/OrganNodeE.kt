package com.zenvevel.common.view.entity

/**
 * Request body naming the organisation node a query is limited to.
 */
data class OrganNodeE(val organ_node: Int)
