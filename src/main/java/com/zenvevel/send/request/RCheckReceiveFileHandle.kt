/*
 * Request model holding one mutable tree_node string.
 */
package com.zenvevel.send.request

data class RCheckReceiveFileHandle(
    var tree_node: String
)
