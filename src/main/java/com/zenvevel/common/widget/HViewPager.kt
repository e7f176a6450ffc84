package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swipe between pages can be switched off; pages still change in code.
 */
class HViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var scanScroll = true

    /** false stops the finger from swiping between pages. */
    fun setScanScroll(scanScroll: Boolean) {
        this.scanScroll = scanScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = scanScroll && super.onTouchEvent(ev)
}
