/*
 * Describes one organization tree node with its id and parent id, type, order, token, related node
 * names and account count.
 */
package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * Only checked_counts and checked are var, so selection state can change while the other fields
 * stay fixed; since every field has a default, a no-argument construction also works.
 */
data class Node(
        val organ: String = "",
        val organ_company: String = "",
        val organ_id: Int = 0,
        val organ_pid: Int = 0,
        val organ_type: Int = 0,
        val organ_order: Int = 0,
        val organ_child_node: String = "",
        val organ_parent_node: String = "",
        val organ_token: String = "",
        val organ_token_name: String = "",
        val organ_parent_node_name: String = "",
        val account_counts: Int = 0,
        var checked_counts: Int = 0,
        var checked: Boolean = false
) : Serializable
