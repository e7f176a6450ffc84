package com.zenvevel.send.request

/**
 * Document list query: section (0 = all), deal state (0 all, 1 handled, 2 waiting), date range as
 * yyyyMMdd (0 = open) and the page.
 */
data class RQueryReceiveFile(
    val organ_id_union: Int,
    val receive_resolve: Int,
    val start_date: Int,
    val end_date: Int,
    val page: Int,
    val page_size: Int = 20
)
