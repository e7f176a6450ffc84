package com.ixrato.jianli.request

/**
 * Device query; MainPresenter sends page -2 since it only reads total_count.
 */
data class RDevice(
    val device_type: Int = 0,//0全部
    val organ_node: Int = 0,
    val permission_node_id: Int = 0,
    val page: Int = 0,
    val page_size: Int = 20
)
