/*
 * A FlexboxLayoutManager whose generateLayoutParams tries the most specific params type first, so
 * margins and RecyclerView fields carry over into the flexbox params.
 */
package com.zenvevel.common.widget.flex

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * 将传入的LayoutParams统一转换成FlexboxLayoutManager.LayoutParams，以便子项能使用Flexbox的布局属性
 */
class FlexboxCastLayoutManager : FlexboxLayoutManager {
    @JvmOverloads
    constructor(context: Context, flexDirection: Int = FlexDirection.ROW) : super(
        context,
        flexDirection
    )

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        // Order matters: RecyclerView.LayoutParams is itself a MarginLayoutParams, so it is
        // checked first to keep its extra fields. Plain params are converted without margins.
        if (lp is RecyclerView.LayoutParams)
            return FlexboxLayoutManager.LayoutParams(lp as RecyclerView.LayoutParams?) else if (lp is ViewGroup.MarginLayoutParams)
            return FlexboxLayoutManager.LayoutParams(lp as ViewGroup.MarginLayoutParams?) else return FlexboxLayoutManager.LayoutParams(lp)
    }
}
