package com.zenvevel.common.view.entity

/**
 * An organisation node the account has rights on.
 */
data class PermissionNode(
    val permission_node_id: Int = 0,
    val organ: String = "",
    val organ_type: Int = 0
)
