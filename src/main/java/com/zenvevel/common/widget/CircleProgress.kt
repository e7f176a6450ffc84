/*
 * Draws a ring whose arc and label come from updateAnimator, which animates from 0 to a target
 * over one second, or from setValue, which jumps there and shows the percentage. Each cancels any
 * running animation first, so only one animator writes progress at a time. Stroke and text sizes
 * scale with the smaller padded side.
 */
package com.zenvevel.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * 圆环进度：灰色底环上按百分比（0-100，从顶部顺时针）画进度弧，中心写文字，可在文字下加一行提示。
 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#E6ECF5") }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = Color.parseColor("#2F80ED")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.parseColor("#333333") }
    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.parseColor("#999999") }
    private val oval = RectF()
    private var animator: ValueAnimator? = null

    /** 当前进度（0-100） */
    var progress = 0f
        private set
    /** 中心文字 */
    var text = "0%"
        private set
    private var hint: String? = null

    /** 进度从 0 动画到 [target]，中心显示 [label] */
    fun updateAnimator(target: Float, label: String) {
        text = label
        animator?.cancel()
        // The target is clamped to 0..100, so 150 animates to a full ring; the label shows at
        // once, before the arc catches up.
        animator = ValueAnimator.ofFloat(0f, target.coerceIn(0f, 100f)).apply {
            duration = 1000
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    /** 直接设进度（百分比），中心显示该百分比 */
    fun setValue(percent: Float) {
        animator?.cancel()
        progress = percent.coerceIn(0f, 100f)
        // The label uses the unclamped argument, so setValue(120f) fills the ring but reads
        // "120.0%".
        text = String.format("%.1f%%", percent)
        invalidate()
    }

    /** 进度（百分比），写入同 setValue */
    @set:JvmName("valueOf")
    var value: Float
        get() = progress
        set(v) = setValue(v)

    fun setHint(hint: String?) {
        this.hint = hint
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0) return
        val stroke = size * 0.08f
        trackPaint.strokeWidth = stroke
        arcPaint.strokeWidth = stroke
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Half the stroke is taken off the radius so the ring stays inside; a 200 px side gives
        // stroke 16 and radius 92.
        val r = (size - stroke) / 2
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Starting at -90 degrees puts the arc's start at the top; progress 25 sweeps 90 degrees
        // clockwise.
        if (progress > 0) canvas.drawArc(oval, -90f, 360f * progress / 100f, false, arcPaint)
        textPaint.textSize = size * 0.18f
        hintPaint.textSize = size * 0.12f
        // Without a hint the baseline is shifted so the text is centred vertically; with a hint it
        // sits on the centre line, leaving room for the hint below.
        val textY = if (hint.isNullOrEmpty()) cy - (textPaint.descent() + textPaint.ascent()) / 2 else cy
        canvas.drawText(text, cx, textY, textPaint)
        hint?.let { canvas.drawText(it, cx, cy + hintPaint.textSize * 1.4f, hintPaint) }
    }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops the update listener from invalidating a view that has left
        // the window.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
