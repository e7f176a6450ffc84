package com.zenvevel.common.view.request

/**
 * Asks for the latest published versions, at most page_size of them.
 */
data class RVersion(val page_size: Int)
