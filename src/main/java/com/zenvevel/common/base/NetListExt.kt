package com.zenvevel.common.base

/**
 * 定义列表泛型，主要满足返回数据中包含当前页，总页数等字段的数据结构
 */
data class NetListExt<T>(
    /**
     * 数据总数
     */
    var total_count: Int,
    /**
     * 总页数
     */
    var total_pages: Int,
    /**
     * 当前页
     */
    var page: Int,
    /**
     * 分页大小
     */
    var page_size: Int,

    /**
     * 列表数据
     */
    var result: List<T>
)
