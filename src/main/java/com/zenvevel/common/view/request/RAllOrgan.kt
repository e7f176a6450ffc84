package com.zenvevel.common.view.request

/**
 * Asks for the whole organisation tree below organ_node (0 = from the root).
 */
data class RAllOrgan(val organ_node: Int = 0)
