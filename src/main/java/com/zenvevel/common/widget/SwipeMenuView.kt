/*
 * Lays the first child out at the view's own width, and places the other children side by side
 * past its right edge. The menu is shown by scrolling the view's content sideways, between 0 and
 * the menus' total width. onInterceptTouchEvent decides when a sideways drag starts, and
 * onTouchEvent then follows the finger. On release, the OverScroller settles the row fully open or
 * closed, and computeScroll replays that scroll frame by frame.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose other children are menu buttons hidden
 * to its right; swiping left reveals them, swiping right or tapping the content hides them.
 */
class SwipeMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    /**
     * Total width of the menu children, set in onLayout; while it is 0 no drag is claimed in
     * onInterceptTouchEvent.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    /** false closes the menu and stops swiping. */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) {
            scroller.forceFinished(true)
            scrollTo(0, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0) ?: return setMeasuredDimension(0, 0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val height = content.measuredHeight
        val menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            // Menu buttons take their natural width and exactly the content's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight)
        }
        setMeasuredDimension(resolveSize(content.measuredWidth, widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val w = if (i == 0) r - l else child.measuredWidth
            child.layout(left, 0, left + w, child.measuredHeight)
            left += w
        }
        // Example: a 1080 px row with buttons of 200 px and 200 px ends at left 1480, so menuWidth
        // is 400.
        menuWidth = left - (r - l)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                if (!scroller.isFinished) scroller.abortAnimation()
                // A tap on the content of an open row only closes it.
                if (scrollX > 0 && ev.x < width - scrollX) return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // A drag is claimed only past the touch slop and when it is more sideways than
                // vertical, so vertical list scrolling still reaches the parent.
                if (swipeEnable && menuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && swipeEnable && abs(ev.x - downX) > touchSlop) dragging = true
                // Moving the finger left raises scrollX; the clamp keeps the content between
                // closed (0) and fully open (menuWidth).
                if (dragging) scrollTo((scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The row opens only if dragged past half the menu, e.g. with menuWidth 400,
                // scrollX 201 opens and 200 closes; a release without a drag closes it.
                val open = dragging && scrollX > menuWidth / 2
                smoothTo(if (open) menuWidth else 0)
                dragging = false
            }
        }
        return true
    }

    private fun smoothTo(x: Int) {
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }
}
