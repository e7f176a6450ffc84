package com.ixrato.jianli.request

/**
 * Asks for the project of the user's permission node.
 */
data class RProjectInfo(val permission_node_id: Int = 0)
