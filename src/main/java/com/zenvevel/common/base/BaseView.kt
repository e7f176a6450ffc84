package com.zenvevel.common.base

import androidx.annotation.StringRes
import com.jess.arms.mvp.IView

interface BaseView : IView {
    fun showMessage(@StringRes msg: Int)
}

/**
 * A view that shows a paged list: loadListData asks for the next page, loadListError reports a failed one.
 */
interface BaseListView : BaseView {
    fun loadListData()
    fun loadListError()
}
