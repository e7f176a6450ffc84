/*
 * Makes every child's layout params into FlexboxLayoutManager.LayoutParams, so the RecyclerView
 * only works with flexbox params. The one-argument constructor passes flexDirection 0 to the
 * two-argument one.
 */
package com.zenvevel.safe.widgets

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

class CastFlexboxLayoutManager : FlexboxLayoutManager {

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, @RecyclerView.Orientation flexDirection: Int) : super(context, flexDirection)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        // All branches build the same type. Each smart cast makes Kotlin call the LayoutParams
        // constructor overload that matches lp's actual class.
        return when (lp) {
            is RecyclerView.LayoutParams -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
            is ViewGroup.MarginLayoutParams -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
            else -> {
                FlexboxLayoutManager.LayoutParams(lp)
            }
        }
    }
}
