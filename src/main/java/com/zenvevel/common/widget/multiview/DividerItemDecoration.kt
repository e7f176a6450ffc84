/*
 * Draws separator bands between RecyclerView children and reserves room for them. The constructors
 * load the theme's list divider drawable and can add a solid Paint made from a color resource.
 * getItemOffsets adds mDividerHeight before every item except adapter position 0. onDraw fills
 * that gap after each visible child but the last. Orientation decides whether the gap is a top
 * offset with a horizontal band or a left offset with a vertical band.
 */
package com.zenvevel.common.widget.multiview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {
    /**
     * Attribute of the default divider
     */
    private val ATTRS = intArrayOf(android.R.attr.listDivider)

    /**
     * These mirror the LinearLayout constants, and setOrientation accepts only these two values.
     */
    val HORIZONTAL_LIST = LinearLayout.HORIZONTAL
    val VERTICAL_LIST = LinearLayout.VERTICAL

    /**
     * Read from the theme's android:listDivider. It is null when the theme gives none, and then
     * only mPaint draws.
     */
    private var mDivider: Drawable? = null

    /**
     * Current orientation. Either [HORIZONTAL_LIST] or [VERTICAL_LIST]
     */
    private var mOrientation = 0

    /**
     * Divider height
     */
    private var mDividerHeight = 2

    // 边缘空隙
    private var padding: Int = 0

    private var mNeedDividerColor = false

    private var mPaint: Paint? = null

    /**
     * Default divider will be used
     */
    constructor(context: Context, orientation: Int) {
        // ATTRS holds one attribute, so index 0 is listDivider. The typed array must be recycled
        // once read.
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        a.recycle()
        mNeedDividerColor = true
        setOrientation(orientation)
    }

    /**
     * This delegates to the first constructor, so mDivider is still loaded and both the drawable
     * and the paint rect are drawn. dividerColor is a color resource id resolved through
     * ContextCompat.getColor, not a color int.
     */
    constructor(
        context: Context,
        orientation: Int, dividerHeight: Int, dividerColor: Int, needDividerColor: Boolean = true
    ) : this(context, orientation) {

        // Replaces the default of 2 px used by both the offsets and the drawn bands.
        mDividerHeight = dividerHeight
        mNeedDividerColor = needDividerColor
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.color = ContextCompat.getColor(context, dividerColor)
        mPaint!!.style = Paint.Style.FILL

    }


    private fun setOrientation(orientation: Int) {
        // Any other value, such as 2, is rejected before mOrientation is stored.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw IllegalArgumentException("invalid orientation")
        }
        mOrientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // The first constructor sets this to true. When the second constructor passes false,
        // nothing is drawn, but getItemOffsets still reserves the space.
        if (mNeedDividerColor) {

            if (mOrientation == VERTICAL_LIST) {
                drawVertical(c, parent)
            } else {
                drawHorizontal(c, parent)
            }

        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        // padding is 0 in this class, so the band spans the parent's inner width between its
        // paddings.
        val left = parent.paddingLeft - padding
        val right = parent.width - parent.paddingRight - padding
        // The loop stops before the last visible child, so 4 visible children get 3 bands. This
        // matches getItemOffsets, which gives the first item no gap.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The band starts just below the child's bottom margin, which is the top offset
            // reserved for the next item.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDividerHeight
            if (mDivider != null) {
                mDivider!!.setBounds(left, top, right, bottom)
                mDivider!!.draw(c)
            }
            // mPaint is null unless the second constructor ran, so this step is skipped then.
            mPaint?.run {
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), this)
            }
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop - padding
        val bottom = parent.height - parent.paddingBottom - padding
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // This mirrors the vertical case: the band starts at the child's right margin edge and
            // is mDividerHeight wide.
            val left = child.right + params.rightMargin
            val rightMargin = left + mDividerHeight
            if (mDivider != null) {
                mDivider!!.setBounds(left, top, rightMargin, bottom)
                mDivider!!.draw(c)
            }
            mPaint?.run {
                c.drawRect(left.toFloat(), top.toFloat(), rightMargin.toFloat(), bottom.toFloat(), this)
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Position 0 gets no offset. So does a view with no adapter position, for which the call
        // returns -1.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.top = mDividerHeight
            } else {
                outRect.left = mDividerHeight
            }
        }
    }
}
