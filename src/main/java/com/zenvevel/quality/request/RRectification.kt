/*
 * Paged rectification query; only page lacks a default, and page_size defaults to 20.
 */
package com.zenvevel.quality.request

data class RRectification(
    val page : Int,
    val organ_node : Int = 0,//机构id
    val rectify_start : String = "",//整改开始时间
    val rectify_end : String = "",//整改结束时间
    val rectify_status : Int = 0, //整改状态
    val rectify_id : Int = 0, //整改id
    val page_size : Int = 20
)
