package com.ixrato.jianli.request

/**
 * Accounts of the organisation the user may see; only total_count is read.
 */
data class RPerson(val permission_node_id: Int)
