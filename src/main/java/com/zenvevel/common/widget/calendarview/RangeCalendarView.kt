package com.zenvevel.common.widget.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils

/**
 * A month calendar (turned with the arrows of its title row) for picking one day or a range: the
 * first tap picks a day ([chooseType] 1), a later tap on or after it closes the range (2), a tap
 * before it starts again from there, and a tap after a range starts a new pick.
 */
class RangeCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MonthGridView(context, attrs) {

    override val showTitle = true

    /** 0 nothing picked, 1 one day ([startDate]), 2 a range ([startDate] to [endDate]). */
    var chooseType = 0
        private set
    /** "yyyy-MM-dd" */
    var startDate: String? = null
        private set
    var endDate: String? = null
        private set

    override fun onDayTap(day: Int) {
        val date = dateOf(day)
        val start = startDate
        if (chooseType == 1 && start != null && date >= start) {
            endDate = date
            chooseType = 2
        } else {
            startDate = date
            endDate = null
            chooseType = 1
        }
    }

    override fun drawDay(canvas: Canvas, day: Int, cell: RectF): Int {
        val date = dateOf(day)
        val start = startDate ?: return textColor
        val end = endDate ?: start
        if (date < start || date > end) return textColor
        fillPaint.style = Paint.Style.FILL
        val r = minOf(cell.width(), cell.height()) * 0.42f
        if (date == start || date == end) {
            fillPaint.color = themeColor
            canvas.drawCircle(cell.centerX(), cell.centerY(), r, fillPaint)
            return Color.WHITE
        }
        fillPaint.color = ColorUtils.setAlphaComponent(themeColor, 50)
        canvas.drawRect(cell.left, cell.centerY() - r, cell.right, cell.centerY() + r, fillPaint)
        return textColor
    }
}
