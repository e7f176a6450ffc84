package com.zenvevel.send.entity

/**
 * One row of the document list. receive_time is "yyyyMMdd"; receive_resolve is 1 when handled,
 * 2 while waiting; receive_resolve_c counts the people who handled it.
 */
data class QueryReceiveFileE(
    val receive_id: Int,
    val receive_title: String,
    val organ: String,
    val organ_main_unit: String,
    val receive_time: String,
    val receive_resolve: Int,
    val receive_resolve_c: Int
)
