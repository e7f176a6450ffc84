/*
 * Draws one month as a seven-column grid under a weekday row and an optional title row, with as
 * many rows as the weeks the month spans. showMonth normalizes the year and month through
 * Calendar, tells subclasses through onMonthChanged, and asks for a new layout because the row
 * count can change. onDraw places each day's cell from the weekday offset, lets the subclass paint
 * it through drawDay, and writes the number in the colour it returns. onTouchEvent maps an
 * ACTION_UP point back to a day and hands it to onDayTap.
 */
package com.zenvevel.common.widget.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvevel.common.R
import java.util.Calendar
import java.util.Locale

/**
 * The grid of one month (weeks from Sunday) that the calendar views draw on; subclasses paint
 * each day's cell and handle taps. With [showTitle] a "‹ yyyy年MM月 ›" row on top turns the
 * months.
 */
abstract class MonthGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var year = Calendar.getInstance().get(Calendar.YEAR)
        private set
    /** 1-based. */
    var month = Calendar.getInstance().get(Calendar.MONTH) + 1
        private set
    protected open val showTitle = false
    protected val density = resources.displayMetrics.density
    protected val themeColor = ContextCompat.getColor(context, R.color.color_theme)
    protected val textColor = ContextCompat.getColor(context, R.color.color_tv_main)
    protected val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val rowHeight = 44 * density
    private val cell = RectF()

    /** Shows [year]/[month] (1-based; months past either end roll the year). */
    fun showMonth(year: Int, month: Int) {
        // clear() drops the time fields. The lenient default Calendar rolls out-of-range months,
        // so month 13 of 2024 becomes January 2025, and month 0 becomes December of the year
        // before.
        val c = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        this.year = c.get(Calendar.YEAR)
        this.month = c.get(Calendar.MONTH) + 1
        onMonthChanged()
        requestLayout()
        invalidate()
    }

    fun lastMonth() = showMonth(year, month - 1)

    fun nextMonth() = showMonth(year, month + 1)

    protected open fun onMonthChanged() {}

    /** Paints the cell of [day] before its number is written; returns the number's colour. */
    protected abstract fun drawDay(canvas: Canvas, day: Int, cell: RectF): Int

    protected abstract fun onDayTap(day: Int)

    /** "yyyy-MM-dd" of [day] in the month shown. */
    protected fun dateOf(day: Int) = String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day)

    /**
     * Column of the 1st: 0 for Sunday through 6 for Saturday.
     */
    private fun firstWeekday() = Calendar.getInstance().run { clear(); set(year, month - 1, 1); get(Calendar.DAY_OF_WEEK) - 1 }

    private fun daysInMonth() = Calendar.getInstance().run { clear(); set(year, month - 1, 1); getActualMaximum(Calendar.DAY_OF_MONTH) }

    /**
     * Ceiling of (leading blanks + days) / 7; e.g. a 31-day month starting on Saturday gives (6 +
     * 31 + 6) / 7 = 6 rows.
     */
    private fun rows() = (firstWeekday() + daysInMonth() + 6) / 7

    private fun gridTop() = if (showTitle) rowHeight * 2 else rowHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize((gridTop() + rows() * rowHeight).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val w = width / 7f
        // Subtracting this from a row's centre y gives a baseline that centres the text
        // vertically.
        val baseline = (textPaint.descent() + textPaint.ascent()) / 2
        textPaint.isFakeBoldText = false
        if (showTitle) {
            textPaint.color = textColor
            val y = rowHeight / 2 - baseline
            canvas.drawText(String.format(Locale.CHINA, "%d年%02d月", year, month), width / 2f, y, textPaint)
            canvas.drawText("‹", w / 2, y, textPaint)
            canvas.drawText("›", width - w / 2, y, textPaint)
        }
        textPaint.color = ContextCompat.getColor(context, R.color.color_tv_aux)
        WEEK.forEachIndexed { i, s -> canvas.drawText(s, w * i + w / 2, gridTop() - rowHeight / 2 - baseline, textPaint) }
        val first = firstWeekday()
        for (day in 1..daysInMonth()) {
            val index = first + day - 1
            // The index counts cells from the grid's top left; e.g. day 10 with first = 3 is index
            // 12, which is row 1, column 5.
            cell.set(w * (index % 7), gridTop() + rowHeight * (index / 7), w * (index % 7 + 1), gridTop() + rowHeight * (index / 7 + 1))
            textPaint.color = drawDay(canvas, day, cell)
            canvas.drawText(day.toString(), cell.centerX(), cell.centerY() - baseline, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions return true so the gesture keeps coming and its ACTION_UP arrives.
        if (event.actionMasked != MotionEvent.ACTION_UP) return true
        val w = width / 7f
        if (showTitle && event.y < rowHeight) {
            // Only the outer cell-wide ends of the title row act as arrows.
            if (event.x < w) lastMonth() else if (event.x > width - w) nextMonth()
            return true
        }
        if (event.y < gridTop()) return true
        val index = ((event.y - gridTop()) / rowHeight).toInt() * 7 + (event.x / w).toInt()
        // Taps on blank cells before the 1st or after the last day fall outside the day range and
        // are ignored.
        val day = index - firstWeekday() + 1
        if (day in 1..daysInMonth()) {
            onDayTap(day)
            invalidate()
        }
        return true
    }

    private companion object {
        val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
