/*
 * Shows a dialog around a CalendarView for picking a date range, and reports the first and last
 * chosen days as zero-padded year-month-day strings to a CallBack. The receiver comes from
 * setCallBack or, failing that, from the host context in onAttach. Cancel only dismisses the
 * dialog. Confirm runs backValue, which calls onDateSel and then dismisses. A month label above
 * the calendar is rebuilt from the pager position each time the month changes.
 */
package com.zenvevel.bim.mvp.ui.widgets

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.zenvevel.bim.R
import com.zenvevel.common.base.BaseDialog
import com.zenvevel.common.util.AppLog
import com.haibin.calendarview.CalendarView
import com.jess.arms.utils.DeviceUtils
import java.util.Calendar
import java.util.Locale
import java.util.Objects

class RangeDatePickerView : BaseDialog(), CalendarView.OnMonthChangeListener, View.OnClickListener {

    private var callBack: CallBack? = null

    override fun getLayout(): Int {
        return R.layout.bim_dialog_range_date_picker_view
    }

    override fun init(view: View, savedInstanceState: Bundle?) {

        getView()!!.findViewById<CalendarView>(R.id.calendar_view).setOnMonthChangeListener(this)
        val instance = Calendar.getInstance()
        val nowYear = instance.get(Calendar.YEAR)
        val nowMonth = instance.get(Calendar.MONTH)

        getView()!!.findViewById<CalendarView>(R.id.calendar_view).selectedCalendar.year = nowYear
        // java.util.Calendar counts months from 0, while the calendar view counts them from 1,
        // hence the +1.
        getView()!!.findViewById<CalendarView>(R.id.calendar_view).selectedCalendar.month = nowMonth + 1
        getView()!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        getView()!!.findViewById<TextView>(R.id.btn_sure).setOnClickListener(this)
    }


    override fun setWindow(params: WindowManager.LayoutParams) {
        super.setWindow(params)
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait width is 80% of the screen width, e.g. 1080 px gives 864 px; any other
            // orientation keeps the width the base class set.
            params.width = (DeviceUtils.getScreenWidth(Objects.requireNonNull(
                context
            )) * 0.8f).toInt()
        }
        params.gravity = Gravity.CENTER
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A receiver passed to setCallBack before attach takes precedence over the host context.
        if (this.callBack != null) {
            return
        }
        try {
            // A host that does not implement CallBack throws ClassCastException here; it is
            // caught, so the dialog still opens, with no receiver and a logged error.
            callBack = context as CallBack
        } catch (e: Exception) {
            callBack = null
            AppLog.e("没有实现日期回调接口")
        }

    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }


    override fun onMonthChange(year: Int, month: Int) {
        // The year and month arguments are ignored, and the label is derived from the pager index
        // counting months from 1970. Index 13 gives year_ 1971 and month_ 2, so after the extra +1
        // the label reads 1972年02月.
        val item = getView()!!.findViewById<CalendarView>(R.id.calendar_view).monthViewPager.currentItem
        val year_ = item / 12 + 1970
        val month_ = item % 12 + 1
        getView()!!.findViewById<TextView>(R.id.month_tv).text = "${year_ + 1}年${String.format(
            Locale.CHINA, "%02d", month_
        )}月"
    }

    private fun backValue() {
        val map = getView()!!.findViewById<CalendarView>(R.id.calendar_view).selectCalendarRange
        // With no range, or fewer days than the view's minimum, the receiver still gets two empty
        // strings and the dialog closes.
        if (map == null || map.size < getView()!!.findViewById<CalendarView>(R.id.calendar_view).minSelectRange) {
            this.callBack?.onDateSel("", "")
            dismiss()
            return
        }
        // The list runs from the first to the last selected day, so its two ends are the range
        // bounds; month 3 and day 5 format as 03 and 05.
        val beginDate = map[0]
        val endDate = map[map.size - 1]
        val beginString = "${beginDate.year}-${String.format(Locale.CHINA, "%02d", beginDate.month)}-${String.format(
            Locale.CHINA, "%02d", beginDate.day
        )}"
        val endString = "${endDate.year}-${String.format(Locale.CHINA, "%02d", endDate.month)}-${String.format(
            Locale.CHINA, "%02d", endDate.day
        )}"
        this.callBack?.onDateSel(beginString, endString)
        dismiss()
    }


    interface CallBack {
        fun onDateSel(date1: String, date2: String)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> this.dismiss()
            R.id.btn_sure -> backValue()
        }
    }
}
