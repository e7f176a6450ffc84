package com.zenvevel.common.base

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The app's list adapter: one item layout, rows bound in convert(). */
abstract class BaseAdapter<T>(@LayoutRes id: Int, data: List<T>? = null) : BaseQuickAdapter<T, BaseViewHolder>(id, data) {

    /** The search keyword the rows were found by (set by SearchLayer), for rows that mark it. */
    var keyword: String? = null
}
