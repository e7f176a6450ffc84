/*
 * Shows a month calendar, marks the days the presenter reports as having entries, and returns the
 * tapped day to the caller as a timestamp. The last and next buttons page the calendar, which
 * calls onPagerChanged. That method stores the year and month and asks the presenter for the
 * month, and the presenter answers through setCalendarData.
 */
package com.zenvevel.log.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogDayCalendarComponent
import com.zenvevel.log.di.module.LogDayCalendarModule
import com.zenvevel.log.mvp.contract.LogDayCalendarContract
import com.zenvevel.log.mvp.model.entity.QueryProjectLogCalendarEntity
import com.zenvevel.log.mvp.presenter.LogDayCalendarPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_log_day_calendar.*

import java.util.Calendar
import java.util.Locale

class LogDayCalendarActivity : IBaseActivity<LogDayCalendarPresenter>(), LogDayCalendarContract.View, View.OnClickListener, OnPagerChangeListener {
    /**
     * Year and month of the page on screen, as delivered by onPagerChanged. The month is used as
     * given there, without the -1 that onDayClick applies.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var type: Int = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerLogDayCalendarComponent.builder().appComponent(appComponent).logDayCalendarModule(LogDayCalendarModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_log_day_calendar
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.log_date_picker))

        // Swap type codes 1 and 2 for the calendar query
        this.type = intent.getIntExtra("type", 0)
        if (type == 1) {
            type = 2
        } else if (type == 2) {
            type = 1
        }

        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        calendarView.setOnPagerChangeListener(this)
        calendarView.init()
        calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(year: Int, month: Int, day: Int) {
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based, hence month - 1, and hour, minute and second are
                // set to zero for the start of the day.
                calendar.set(year, month - 1, day, 0, 0, 0)
                // The caller gets the day as epoch milliseconds under "time", and the activity
                // closes right away.
                setResult(Activity.RESULT_OK, Intent().putExtra("time", calendar.timeInMillis))
                killMyself()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLast -> {
                calendarView.lastMonth()
            }
            R.id.btnNext -> {
                calendarView.nextMonth()
            }
            else -> {
            }
        }
    }

    override fun onPagerChanged(date: IntArray) {
        year = date[0]
        month = date[1]

        // Month 3 is padded to "03" for both the title and the query key.
        tvTime.text = String.format("%d年%s月", year, String.format(Locale.CHINA, "%02d", month))

        // The key has the form year-MM, for example "<year>-03". The swapped type from initData
        // goes with it, and the call is skipped while mPresenter is null.
        mPresenter?.queryProjectLogCalendar("$year-${String.format(Locale.CHINA, "%02d", month)}", type)
    }

    override fun setCalendarData(list: MutableList<QueryProjectLogCalendarEntity>) {
        // An empty answer returns early, so no refresh is posted and the calendar keeps its
        // current marks.
        if (list.isEmpty()) return
        val days = mutableListOf<Int>()
        // Entry i stands for day i + 1, so the list must start at day 1 and run in order. For
        // example, states [0, 2, 0, 1] marks days 2 and 4.
        for (i in 0 until list.size) {
            if (list[i].states > 0) days.add(i + 1)
        }
        // The refresh is posted to run 500 ms later on the view's thread instead of immediately.
        calendarView.postDelayed({
            calendarView.refreshDateBean1(days)
        }, 500)
    }

}
