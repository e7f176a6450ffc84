/*
 * Formats entry values as whole numbers, and builds axis labels from the value's exact decimal
 * expansion.
 */
package com.zenvevel.common.widget.chart

import com.zenvevel.common.util.NumberUtil
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import java.math.BigDecimal

class IntValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // toInt truncates toward zero, so 2.9 gives "2" and -2.9 gives "-2".
        return value.toInt().toString()
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val bigDecimal = BigDecimal(value.toDouble())
        val str = NumberUtil.setNoZero(bigDecimal.toString())
        return str
    }
}
