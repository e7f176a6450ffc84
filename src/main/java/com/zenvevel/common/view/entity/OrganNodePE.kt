package com.zenvevel.common.view.entity

/**
 * OrganNodeE with paging.
 */
data class OrganNodePE(
    val organ_node: Int = 0,
    val page: Int = 0,
    val page_size: Int = 20
)
