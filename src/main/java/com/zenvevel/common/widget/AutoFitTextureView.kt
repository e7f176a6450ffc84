/*
 * Measures itself to a set width-to-height ratio, shrinking whichever side would overflow the size
 * the parent offers.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * A camera preview surface that keeps the aspect ratio given by [setAspectRation], fitting inside
 * the space it is offered.
 */
class AutoFitTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRation(width: Int, height: Int) {
        // Negative sizes throw IllegalArgumentException, and a zero in either one turns the ratio
        // off.
        require(width >= 0 && height >= 0) { "宽高不能为负数" }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) return setMeasuredDimension(width, height)
        // E.g. offered 1080x1920 with ratio 3:4, 1080 is below 1920*3/4 = 1440, so the view
        // measures 1080x1440; integer division truncates.
        if (width < height * ratioWidth / ratioHeight) setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        else setMeasuredDimension(height * ratioWidth / ratioHeight, height)
    }
}
