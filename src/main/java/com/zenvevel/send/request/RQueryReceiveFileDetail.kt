package com.zenvevel.send.request

/** One document by its id, seen from the account's permission node. */
data class RQueryReceiveFileDetail(
    val receive_id: Int,
    val permission_node_id: Int
)
