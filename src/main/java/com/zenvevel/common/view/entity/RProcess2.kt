package com.zenvevel.common.view.entity

/**
 * Asks for one approval process by its id.
 */
data class RProcess2(val id: Int)
