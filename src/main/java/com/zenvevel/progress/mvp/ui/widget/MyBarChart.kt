/*
 * Draws a bar chart with a plan bar and a finish bar for each of location types 1, 3, 4 and 5,
 * using bars and axis labels from an inflated layout. setListData first finds the largest plan or
 * finish length over all entries and rounds it up with getMaxValue. It then labels five axis ticks
 * at fifths of that maximum, sets each bar's value relative to it, and writes the lengths with a
 * completion percentage. Entries with other location types are skipped, and a later entry with the
 * same type overwrites an earlier one.
 */
package com.zenvevel.progress.mvp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenvevel.common.util.NumberUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import kotlinx.android.synthetic.main.progress_layout_bar_chart.view.*
import kotlin.math.ceil

class MyBarChart  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr){

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.progress_layout_bar_chart, this)
    }

    fun setListData(list: List<TunnelImageEntity>) {
        var maxCount = 0.0
        for (entity in list) {
            val count1 = if(entity.length.isEmpty())0.0 else entity.length.toDouble()
            val count2 = if(entity.length_finish.isEmpty())0.0 else entity.length_finish.toDouble()
            var count = if (count1>count2) count1 else count2
            if (count > maxCount) {
                maxCount = count
            }
        }
        // Example: a largest length of 347.5 becomes 400, giving ticks 80, 160, 240, 320 and 400.
        maxCount = getMaxValue(maxCount.toString())
        // toInt truncates each tick, so a maximum of 7 gives the labels 1, 2, 4, 5 and 7.
        number_1.text = (maxCount/5).toInt().toString()
        number_2.text = (2*maxCount/5).toInt().toString()
        number_3.text = (3*maxCount/5).toInt().toString()
        number_4.text = (4*maxCount/5).toInt().toString()
        number_5.text = (maxCount).toInt().toString()

        for (entity in list) {
            val plan = if(entity.length.isEmpty())0.0 else entity.length.toDouble()
            val finish = if(entity.length_finish.isEmpty())0.0 else entity.length_finish.toDouble()
            // No finish gives "0%", and finish with no plan gives "100%". Otherwise the NumberUtil
            // percentage is truncated to a whole number.
            val finishPercent =  when (finish){
                0.0 -> "0%"
                else ->  if( plan == 0.0 )
                    "100%" else
                    "${NumberUtil.getPercent(finish,plan,2).toDouble().toInt()}%"
            }
            when (entity.location_type) {
                1 -> {
                    // Both bars of a type scale against the same maxCount, so the tallest entry
                    // fills the axis.
                    schedule_plan_1.value = NumberUtil.getPercentDouble2(plan, maxCount, 1)
                    schedule_plan_1.text = entity.length
                    schedule_finish_1.value = NumberUtil.getPercentDouble2(finish, maxCount, 1)
                    schedule_finish_1.text = entity.length_finish + "  " + finishPercent
                }
                3 -> {
                    schedule_plan_3.value = NumberUtil.getPercentDouble2(plan, maxCount, 1)
                    schedule_plan_3.text = entity.length
                    schedule_finish_3.value = NumberUtil.getPercentDouble2(finish, maxCount, 1)
                    schedule_finish_3.text = entity.length_finish + "  " + finishPercent
                }
                4 -> {
                    schedule_plan_4.value = NumberUtil.getPercentDouble2(plan, maxCount, 1)
                    schedule_plan_4.text = entity.length
                    schedule_finish_4.value = NumberUtil.getPercentDouble2(finish, maxCount, 1)
                    schedule_finish_4.text = entity.length_finish + "  " + finishPercent
                }
                5 -> {
                    schedule_plan_5.value = NumberUtil.getPercentDouble2(plan, maxCount, 1)
                    schedule_plan_5.text = entity.length
                    schedule_finish_5.value = NumberUtil.getPercentDouble2(finish, maxCount, 1)
                    schedule_finish_5.text = entity.length_finish + "  " + finishPercent
                }
            }
        }

    }

    /**
     * 取数字字符串的最高位，并按这个最高位作取整计算，作最大值
     * @param max
     */
    private fun getMaxValue(max: String): Double {
        // A zero maximum gives this string through Double.toString and is returned as is, leaving
        // all ticks at 0.
        if(max == "0.0")
            return 0.0
        val n = max.indexOf(".")
        // Digits before the point minus one give the power of ten: "347.5" has 3 digits, so dec
        // becomes "100", and ceil(3.475) * 100 = 400. A value below 1, such as "0.5", gives dec
        // "1" and rounds up to 1.
        val length = max.substring(0,n).length - 1
        var dec = "1"
        for (i in 0 until length)
            dec += "0"
        return ceil( (max.toDouble() / dec.toDouble()) ) * dec.toDouble()
    }
}
