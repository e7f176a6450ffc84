/*
 * Turns value over maxValue into a clamped percentage that sets both the outer arc's sweep and the
 * centre label. Both gradient setters pass their input through resolve. Every draw rebuilds the
 * two SweepGradient shaders and rotates them so they begin at the top, as the arc does.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * A double ring: the outer ring fills clockwise from the top with value / maxValue in its gradient
 * colours, the thinner inner ring is drawn whole in its own gradient, and the centre shows the
 * percentage with [setPrecision] decimals. Colours may be given as colour resource ids.
 */
class CircleProgress1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#E6ECF5") }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.parseColor("#333333") }
    private val oval = RectF()
    private var colors = intArrayOf(Color.parseColor("#2F80ED"), Color.parseColor("#2F80ED"))
    private var innerColors = intArrayOf(Color.parseColor("#9CC3F5"), Color.parseColor("#9CC3F5"))
    /**
     * Never negative, since setPrecision clamps it.
     */
    private var precision = 0
    private var maxValue = 100f
    private var value = 0f

    fun setGradientColors(colors: IntArray) {
        this.colors = resolve(colors)
        invalidate()
    }

    fun setGradientColorsInner(colors: IntArray) {
        innerColors = resolve(colors)
        invalidate()
    }

    /** Decimals of the percentage in the centre. */
    fun setPrecision(precision: Int) {
        this.precision = precision.coerceAtLeast(0)
        invalidate()
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
        invalidate()
    }

    /**
     * Sets both together so one redraw uses a matching pair; setMaxValue alone keeps the current
     * value.
     */
    fun setValue(maxValue: Float, value: Float) {
        this.maxValue = maxValue
        this.value = value
        invalidate()
    }

    /**
     * A maxValue of zero or less gives 0 instead of dividing; value 30 of 120 gives 25, and 150 of
     * 120 is capped at 100.
     */
    private fun percent() = if (maxValue <= 0f) 0f else (value / maxValue * 100f).coerceIn(0f, 100f)

    private fun resolve(colors: IntArray): IntArray {
        // Each number is tried as a colour resource id first; when no such resource exists, the
        // number itself is used as the colour.
        val list = colors.map { c -> try { ContextCompat.getColor(context, c) } catch (e: Resources.NotFoundException) { c } }
        // SweepGradient needs at least two colours, so a single colour is doubled into a flat
        // gradient.
        return (if (list.size == 1) list + list else list).toIntArray()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        // An empty colour array, which resolve passes through, skips drawing.
        if (size <= 0 || colors.isEmpty() || innerColors.isEmpty()) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val stroke = size * 0.08f
        var r = (size - stroke) / 2
        trackPaint.strokeWidth = stroke
        arcPaint.strokeWidth = stroke
        arcPaint.shader = SweepGradient(cx, cy, colors, null).also { rotate(it, cx, cy) }
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        val sweep = 360f * percent() / 100f
        if (sweep > 0) canvas.drawArc(oval, -90f, sweep, false, arcPaint)
        // The inner ring sits one and a half strokes inside the outer centre line, at a third of
        // its width; stroke 16 and radius 92 give radius 68 and width about 5.3.
        r -= stroke * 1.5f
        innerPaint.strokeWidth = stroke / 3
        innerPaint.shader = SweepGradient(cx, cy, innerColors, null).also { rotate(it, cx, cy) }
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(oval, 0f, 360f, false, innerPaint)
        textPaint.textSize = size * 0.16f
        // The pattern is built from precision: 1 gives "%.1f%%", so 25 reads "25.0%".
        val text = String.format("%.${precision}f%%", percent())
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    /**
     * A sweep gradient starts at the 3 o'clock direction; turning it by -90 degrees about the
     * centre aligns its start with the arc's start at the top.
     */
    private fun rotate(gradient: SweepGradient, cx: Float, cy: Float) {
        gradient.setLocalMatrix(android.graphics.Matrix().apply { setRotate(-90f, cx, cy) })
    }
}
