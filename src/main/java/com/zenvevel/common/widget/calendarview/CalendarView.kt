package com.zenvevel.common.widget.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenvevel.common.R
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import java.util.Calendar

/**
 * A month calendar turned with [lastMonth]/[nextMonth]; each month shown is reported to the
 * [OnPagerChangeListener] so the host can load its marks. Marks are a dot under days that have
 * data ([refreshDateBean1]) or the attendance state of each half day ([refreshViewAttend]).
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MonthGridView(context, attrs) {

    private var pagerListener: OnPagerChangeListener? = null
    private var dayClickListener: OnDayClickListener? = null
    private val markedDays = HashSet<Int>()
    private val attend = HashMap<Int, Pair<Int, Int>>()
    private var attendRule = 2

    fun setOnPagerChangeListener(listener: OnPagerChangeListener?) {
        pagerListener = listener
    }

    fun setOnDayClickListener(listener: OnDayClickListener?) {
        dayClickListener = listener
    }

    /** Shows the current month (and reports it). */
    fun init() {
        val now = Calendar.getInstance()
        showMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
    }

    override fun onMonthChanged() {
        markedDays.clear()
        attend.clear()
        pagerListener?.onPagerChanged(intArrayOf(year, month))
    }

    /** Puts a dot under each of [days] of the month shown. */
    fun refreshDateBean1(days: List<Int>) {
        markedDays.clear()
        markedDays.addAll(days)
        invalidate()
    }

    /**
     * Paints each (day, morning, afternoon) status: 1 punched (green), 2 on leave (blue), 4 not
     * due yet (nothing), anything else missed (red). With [rule] 1 (one punch a day) the morning
     * status colours the whole day, otherwise the upper and lower halves differ.
     */
    fun refreshViewAttend(rule: Int, list: List<Triple<Int, Int, Int>>) {
        attendRule = rule
        attend.clear()
        list.forEach { attend[it.first] = it.second to it.third }
        invalidate()
    }

    override fun drawDay(canvas: Canvas, day: Int, cell: RectF): Int {
        val r = minOf(cell.width(), cell.height()) * 0.4f
        attend[day]?.let { (am, pm) ->
            fillPaint.style = Paint.Style.FILL
            val amColor = statusColor(am)
            val pmColor = if (attendRule == 1) amColor else statusColor(pm)
            if (amColor != 0) {
                fillPaint.color = amColor
                canvas.drawArc(RectF(cell.centerX() - r, cell.centerY() - r, cell.centerX() + r, cell.centerY() + r), 180f, 180f, true, fillPaint)
            }
            if (pmColor != 0) {
                fillPaint.color = pmColor
                canvas.drawArc(RectF(cell.centerX() - r, cell.centerY() - r, cell.centerX() + r, cell.centerY() + r), 0f, 180f, true, fillPaint)
            }
            if (amColor != 0 && pmColor != 0) return Color.WHITE
        }
        if (day in markedDays) {
            fillPaint.style = Paint.Style.FILL
            fillPaint.color = themeColor
            canvas.drawCircle(cell.centerX(), cell.centerY() + r * 0.8f, 2.5f * density, fillPaint)
        }
        val now = Calendar.getInstance()
        if (year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1 && day == now.get(Calendar.DAY_OF_MONTH)) {
            fillPaint.style = Paint.Style.STROKE
            fillPaint.strokeWidth = density
            fillPaint.color = themeColor
            canvas.drawCircle(cell.centerX(), cell.centerY(), r, fillPaint)
            return themeColor
        }
        return textColor
    }

    private fun statusColor(status: Int) = when (status) {
        1 -> Color.parseColor("#34C38F")
        2 -> ContextCompat.getColor(context, R.color.color_blue)
        4 -> 0
        else -> ContextCompat.getColor(context, R.color.color_tv_mark_red)
    }

    override fun onDayTap(day: Int) {
        dayClickListener?.onDayClick(year, month, day)
    }
}
