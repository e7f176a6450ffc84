package com.zenvevel.common.view.request

/**
 * Asks for the bridge units of an organisation node, page by page.
 */
data class RBridgeUnit(
    val organ_node: Int = 0,
    val page: Int = 0,
    val page_size: Int = 20
)
