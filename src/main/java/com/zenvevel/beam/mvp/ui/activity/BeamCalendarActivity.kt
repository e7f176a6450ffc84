/*
 * Date picker: each calendar page change formats the shown year and month, updates the title and
 * asks the presenter for that month, whose answer marks the days holding logs; a tapped day is
 * returned as local-midnight milliseconds with RESULT_OK.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamCalendarComponent
import com.zenvevel.beam.di.module.BeamCalendarModule
import com.zenvevel.beam.entity.QueryProjectLogCalendarEntity
import com.zenvevel.beam.mvp.contract.BeamCalendarContract
import com.zenvevel.beam.mvp.presenter.BeamCalendarPresenter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.calendarview.listener.OnDayClickListener
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import com.jess.arms.di.component.AppComponent
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.beam_activity_beam_calendar.*

/** 选择日期: a month calendar marking the days that hold yard logs; a tapped day goes back as "time" (ms). */
class BeamCalendarActivity : IBaseActivity<BeamCalendarPresenter>(), BeamCalendarContract.View, OnPagerChangeListener {

    // Builds the calendar component around this activity and fills its injected fields; this has
    // to happen before the presenter is used.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamCalendarComponent.builder()
            .appComponent(appComponent)
            .beamCalendarModule(BeamCalendarModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.beam_activity_beam_calendar

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.beam_choose_date)
        btnLast.setOnClickListener { calendarView.lastMonth() }
        btnNext.setOnClickListener { calendarView.nextMonth() }
        // Registered before init(), so any page change that init reports already reaches
        // onPagerChanged.
        calendarView.setOnPagerChangeListener(this)
        calendarView.init()
        calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(year: Int, month: Int, day: Int) {
                // The listener's month is taken as 1-based and Calendar's as 0-based, so month 3
                // becomes index 2; hours, minutes, seconds and milliseconds are zeroed to give
                // local midnight.
                val calendar = Calendar.getInstance().apply { set(year, month - 1, day, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
                setResult(Activity.RESULT_OK, Intent().putExtra("time", calendar.timeInMillis))
                finish()
            }
        })
    }

    override fun onPagerChanged(date: IntArray) {
        // date[0] is the year and date[1] the month; %02d pads the month, so month 3 gives
        // "year-03" as the query key.
        val month = String.format(Locale.CHINA, "%d-%02d", date[0], date[1])
        tvTime.text = String.format(Locale.CHINA, "%d年%02d月", date[0], date[1])
        mPresenter?.queryProjectLogCalendar(month)
    }

    override fun setCalendarData(list: List<QueryProjectLogCalendarEntity>) {
        // Index i stands for day i+1, and only days with states above 0 are kept: states [0,2,0,1]
        // mark days 2 and 4.
        calendarView.refreshDateBean1(list.indices.filter { list[it].states > 0 }.map { it + 1 })
    }
}
