/*
 * Applies a shared look to MPAndroidChart charts: no-data text and colour, a hidden legend and
 * description, and a Y-axis entry animation. initChart also puts the X axis at the bottom with
 * one-unit label steps, and initChartY styles a dashed-grid Y axis that starts at zero.
 * initPieChart changes only PieChart instances. initChart turns on dragging only when isScale is
 * true.
 */
package com.zenvevel.common.widget.chart

import android.content.Context

import androidx.core.content.ContextCompat

import com.zenvevel.common.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

class ChartHelper {
    companion object {
        /**
         * Does nothing unless the chart is a PieChart. Touch is off, so no slice can be selected
         * after set-up.
         */
        fun initPieChart(context: Context, chart: Chart<*>) {
            if (chart is PieChart) {
                chart.setNoDataText(context.getString(R.string.default_no_data))
                chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_tv_hint))

                chart.description.isEnabled = false    //不显示右下角的描述文字
                chart.legend.isEnabled = false  //不显示图例
                chart.setLogEnabled(true)   //设置开启日志

                chart.setTouchEnabled(false)    //是否可以触摸
                chart.isDrawHoleEnabled = true  //是否显示PieChart内部圆环(true:下面属性才有意义)
                chart.holeRadius = 40.0f        //设置内部圆环的半径
                chart.transparentCircleRadius = 40.0f  //设置PieChart内部透明圆的半径
                chart.setHoleColor(ContextCompat.getColor(context, R.color.white))    //设置饼状图中间圆的颜色
                chart.setUsePercentValues(false)    //设置是否显示成百分比
                chart.setDrawEntryLabels(false) //是否绘制饼状图Label

                // Passing null clears any highlighted slice before the one-second ease-in-out
                // animation starts.
                chart.highlightValues(null)
                chart.animateY(1000, Easing.EaseInOutQuad)
            }
        }

        /**
         * Works on any Chart, but borders are set only for BarChart and LineChart. With the
         * default isScale of false, the method returns after the X axis, and the chart's existing
         * touch, scale and drag settings stay as they were.
         */
        fun initChart(context: Context, chart: Chart<*>, isScale:Boolean = false) {
            chart.setDrawMarkers(true)
            chart.legend.isEnabled = false  //不显示图例
            if (chart is BarChart) {
                chart.setDrawBorders(true)
                chart.setBorderWidth(2f)
                chart.setBorderColor(ContextCompat.getColor(context, R.color.color_line_bac))
            }
            if (chart is LineChart) {
                chart.setDrawBorders(true)
                chart.setBorderWidth(2f)
                chart.setBorderColor(ContextCompat.getColor(context, R.color.color_line_bac))
            }
            chart.setNoDataText(context.getString(R.string.default_no_data))
            chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_tv_hint))
            chart.animateY(1000, Easing.Linear)

            // A new disabled Description replaces the chart's own, so no description text is
            // drawn.
            val description = Description()
            description.isEnabled = false
            chart.description = description

            chart.xAxis.apply {
                setDrawAxisLine(true)
                setDrawGridLines(false)
                setDrawLabels(true)
                position = XAxis.XAxisPosition.BOTTOM
                // A granularity of 1 keeps X labels at least one unit apart, so index-based axes
                // show no fractional or repeated labels when zoomed.
                granularity = 1f
                textColor = ContextCompat.getColor(context, R.color.color_tv_main)
                textSize = 11f
            }

            if (!isScale){
                return
            }

            // Bar charts can't be zoomed on either axis but stay draggable, so panning only does
            // something when the visible range is narrower than the data.
            if (chart is BarChart) {
                chart.setScaleEnabled(false)
                chart.setPinchZoom(false)
                chart.setTouchEnabled(true)
                chart.isDragEnabled = true
            }

            // Line charts may zoom along X only and pan by dragging. With pinch zoom off, the X
            // and Y axes scale separately rather than together.
            if (chart is LineChart) {
                chart.isScaleXEnabled = true
                chart.setPinchZoom(false)
                chart.setTouchEnabled(true)
                chart.isDragEnabled = true
            }

        }

        /**
         * axisMinimum 0 pins the bottom of the axis at zero, so negative values fall below the
         * visible area. setLabelCount(5, false) asks for about five labels without forcing that
         * exact count.
         */
        fun initChartY(context: Context, yAxis: YAxis) {
            yAxis.apply {
                setDrawAxisLine(true)
                // Dashes are 10 long with 10 gaps and no phase offset.
                enableGridDashedLine(10f, 10f, 0f)
                setDrawLabels(true)
                axisMinimum = 0f
                textColor = ContextCompat.getColor(context, R.color.color_tv_aux)
                textSize = 11f
                setLabelCount(5, false)
            }
        }

        /**
         * Order matters: the data's min and max are refreshed first, and then the chart
         * recalculates its axes from them after data was changed in place.
         */
        fun setChartNoData(chart: Chart<*>) {
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }
    }
}
