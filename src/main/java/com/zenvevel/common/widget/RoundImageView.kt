/*
 * Clips the image to a rounded rectangle covering the whole view. Each onDraw rebuilds one reused
 * path from the current size and radius, clips the canvas to it, and lets the ImageView draw
 * inside.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is clipped to rounded corners of [cornerRadius] px (0: square).
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()

    var cornerRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius <= 0) return super.onDraw(canvas)
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        // Restoring to the saved count keeps the clip from spilling into any drawing that follows.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }
}
