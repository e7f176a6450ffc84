package com.zenvevel.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvevel.common.R

/**
 * Lays its children out in rows that wrap at the right edge; the base of the tag layouts
 * [FlowTvLayout] and [FlowDelLayout], which hold one text tag per item.
 */
abstract class FlowTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    protected val gap = dp(8)
    protected val items = ArrayList<String>()

    /** Shows one tag per string, replacing the current ones. */
    fun setNewData(list: List<String>?) {
        removeAllViews()
        items.clear()
        list?.forEach { addItem(it) }
    }

    fun addItem(text: String) {
        items.add(text)
        addView(createTag(text))
    }

    fun removeAll() {
        items.clear()
        removeAllViews()
    }

    /** Builds the tag view of [text]; its position is its index among the children. */
    protected abstract fun createTag(text: String): TextView

    protected fun tagView(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(ContextCompat.getColor(context, R.color.color_tv_main))
        setPadding(dp(12), dp(5), dp(12), dp(5))
        background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, R.color.color_line_bac))
            cornerRadius = dp(14).toFloat()
        }
    }

    protected fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            x += child.measuredWidth + gap
            widest = maxOf(widest, x - gap)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val height = if (childCount == 0) 0 else y + rowHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
