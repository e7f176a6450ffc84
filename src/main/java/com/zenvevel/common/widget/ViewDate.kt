/*
 * Renders a date card from a timestamp in seconds, either as a year over a month (type 0) or as
 * year.month, a day number or today label, and a weekday (type 1). The layout is inflated once in
 * the constructor. setType only stores the mode, so it must be called before setTimeData, which
 * reads it to fill the texts and toggle rightLl. setSelect swaps the header background and text
 * colours between the theme colour and the auxiliary colour.
 */
package com.zenvevel.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout

import com.zenvevel.common.R
import com.zenvevel.common.util.DateUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.view_date.view.*

class ViewDate @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr, 0) {

    private var type: Int = 0//0代表月份，1代表日期

    init {
        // This runs during construction, while type still holds 0, so the view starts in the month
        // look until setTimeData switches it.
        initView(context)
    }

    // Only stores the mode; nothing is redrawn until the next setTimeData call.
    fun setType(type: Int) {
        this.type = type
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_date, this)
        when (type) {
            1 -> {
                rightLl.visibility = View.VISIBLE
            }
            else -> {
                bigText.setTextSize(TypedValue.COMPLEX_UNIT_MM, 36f)
                rightLl.visibility = View.GONE
            }
        }
    }

    fun setSelect(isSelect: Boolean) {
        // When titleText is null, no colours change.
        if (titleText != null) {
            if (isSelect) {
                titleText.setBackgroundResource(R.drawable.shape_blue_radius_top)
                weekTv.setTextColor(resources.getColor(R.color.color_theme))
                week.setTextColor(resources.getColor(R.color.color_theme))
                bigText.setTextColor(resources.getColor(R.color.color_theme))
            } else {
                titleText.setBackgroundResource(R.drawable.shape_gray_radius_top)
                weekTv.setTextColor(resources.getColor(R.color.color_tv_aux))
                week.setTextColor(resources.getColor(R.color.color_tv_aux))
                bigText.setTextColor(resources.getColor(R.color.color_tv_aux))
            }
        }
    }


    fun setTimeData(time: Long) {


        // The input is in seconds, but Date and DateUtils.isToday take milliseconds, so 1000 s
        // becomes 1,000,000 ms.
        val realTime = time * 1000

        when (type) {
            1 -> {
                // Formats as yyyy-MM-dd and splits on '-', dropping trailing empty pieces, which
                // gives the year, month and day strings.
                val yearMoth = DateUtils.getYyyyMmDd(Date(realTime), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val year = yearMoth[0]
                var month = yearMoth[1]
                val day = yearMoth[2]

                // Strips one leading zero: "03" becomes "3", and "10" is kept.
                if (month.startsWith("0")) month = month.substring(1)
                titleText.text = "$year.$month"
                // Today shows a label at 36 mm; any other day shows its number larger, at 46 mm.
                if (DateUtils.isToday(realTime)) {
                    bigText.text = "今天"
                    bigText.setTextSize(TypedValue.COMPLEX_UNIT_MM, 36f)
                } else {
                    bigText.text = day
                    bigText.setTextSize(TypedValue.COMPLEX_UNIT_MM, 46f)
                }

                val weekDay = DateUtils.getWeekDay(realTime)
                // Keeps the weekday string after its first character, next to the fixed prefix in
                // weekTv; a null weekday leaves null text.
                week.text = weekDay?.substring(1)
                weekTv.text = "周"
                rightLl.visibility = View.VISIBLE
            }
            else -> {
                val yearMoth = DateUtils.getYyyyMmDd(Date(realTime), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val year = yearMoth[0]
                titleText.text = "$year" + "年"

                var month = yearMoth[1]
                if (month.startsWith("0")) month = month.substring(1)

                // Month mode shows the year with a 年 suffix over the month with 月, so month "03"
                // becomes "3月".
                bigText.text = "$month" + "月"

                // Hides the weekday column that type 1 shows.
                rightLl.visibility = View.GONE
            }
        }


    }
}
