package com.ixrato.jianli.request

/**
 * Asks for the progress summary of an organisation node.
 */
data class RQueryProgress(val organ_node: Int = 0)
