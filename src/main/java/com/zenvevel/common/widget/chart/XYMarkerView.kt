package com.zenvevel.common.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * The bubble drawn above a selected bar: "x label: value", the x label from the chart's x axis and
 * the value through [yFormatter].
 */
class XYMarkerView(context: Context, private val yFormatter: ValueFormatter) :
    MarkerView(context, android.R.layout.simple_list_item_1) {

    private val tvContent: TextView = findViewById<TextView>(android.R.id.text1).apply {
        minHeight = 0
        val pad = (6 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC333333"))
            cornerRadius = pad.toFloat()
        }
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val xLabel = chartView?.xAxis?.let { it.valueFormatter.getAxisLabel(e.x, it) } ?: e.x.toString()
        tvContent.text = "$xLabel: ${yFormatter.getFormattedValue(e.y)}"
        super.refreshContent(e, highlight)
    }

    override fun getOffset() = MPPointF(-(width / 2f), -height.toFloat())
}
