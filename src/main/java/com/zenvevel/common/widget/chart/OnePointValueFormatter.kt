/*
 * Formats chart values with one decimal place and comma grouping. Axis labels get the same text
 * passed through NumberUtil.setNoZero.
 */
package com.zenvevel.common.widget.chart

import com.zenvevel.common.util.NumberUtil
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class OnePointValueFormatter : ValueFormatter() {

    /**
     * Uses the default locale's separators, so 1234.56 becomes "1,234.6" and 0.04 becomes "0.0".
     */
    private val mFormat = DecimalFormat("###,###,###,##0.0")

    override fun getFormattedValue(value: Float): String {
        return mFormat.format(value.toDouble())
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val str = mFormat.format(value.toDouble())
        return NumberUtil.setNoZero(str)
    }

}
