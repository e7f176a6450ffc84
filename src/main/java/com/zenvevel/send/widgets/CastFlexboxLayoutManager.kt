package com.zenvevel.send.widgets

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A FlexboxLayoutManager that turns any layout params (such as those of an adapter's empty view)
 * into its own, so rows of any kind can be laid out.
 */
class CastFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams = when (lp) {
        is RecyclerView.LayoutParams -> LayoutParams(lp)
        is ViewGroup.MarginLayoutParams -> LayoutParams(lp)
        else -> LayoutParams(lp)
    }
}
