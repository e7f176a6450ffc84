/*
 * Element of the list returned by queryAppBridge: the group fields as given, plus a list of
 * BridgeEntityExtra.
 */
package com.zenvevel.log.mvp.model.entity

data class BridgeEntityApp(
    val extra: List<BridgeEntityExtra>,
    val group_company: String,
    val group_level: Int,
    val group_name: String,
    val group_pid: Int,
    val group_sort: Int,
    val group_status: Int
)
