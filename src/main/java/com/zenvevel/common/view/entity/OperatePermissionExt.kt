/*
 * Groups a list of OperatePermissionE results with paging counts for page, size and totals.
 */
package com.zenvevel.common.view.entity

data class OperatePermissionExt(
    val page: Int,
    val page_size: Int,
    val result: List<OperatePermissionE>,
    val total_count: Int,
    val total_pages: Int
)
