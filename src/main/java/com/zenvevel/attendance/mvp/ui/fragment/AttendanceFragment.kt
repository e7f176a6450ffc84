/*
 * Shows a month calendar of attendance and loads the records for whichever month is on screen.
 * Paging, by swipe or by the last and next buttons, reaches onPagerChanged. That method updates
 * the title and asks the presenter for that month's data, or sends the user to login when no
 * stored user exists. The presenter answers through updateData, which repaints the calendar.
 */
package com.zenvevel.attendance.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.zenvevel.attendance.R
import com.zenvevel.attendance.di.component.DaggerAttendanceComponent
import com.zenvevel.attendance.di.module.AttendanceModule
import com.zenvevel.attendance.mvp.contract.AttendanceContract
import com.zenvevel.attendance.mvp.presenter.AttendancePresenter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.view.entity.LoginE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.calendarview.listener.OnPagerChangeListener
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.attend_fragment_attendance.*
import java.util.Locale

class AttendanceFragment :
    IBaseFragment<AttendancePresenter>(), AttendanceContract.View, OnPagerChangeListener, View.OnClickListener {

    /**
     * Hold the year and month of the page last reported by the calendar. Both stay 0 until the
     * first page change.
     */
    private var year: Int = 0
    private var month: Int = 0

    companion object {
        fun newInstance(): AttendanceFragment {
            return AttendanceFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerAttendanceComponent.builder()
            .appComponent(appComponent)
            .attendanceModule(AttendanceModule(this))
            .build()
            .inject(this)
    }


    override fun initView() = R.layout.attend_fragment_attendance

    /**
     * Listeners are attached before init() so that any page change the calendar reports from then
     * on reaches this fragment.
     */
    override fun onLazyLoad() {
        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        calendarView.setOnPagerChangeListener(this)
        calendarView.init()
    }

    override fun onPagerChanged(date: IntArray) {
        year = date[0]
        month = date[1]
        // date[0] is the year and date[1] the month. The month is zero-padded to two digits, so
        // month 3 is written as "03" between the year-month characters.
        tvTime.text =
            StringBuilder().append(date[0]).append("年").append(String.format(Locale.CHINA, "%02d", date[1])).append("月")
        // The stored "user" entry is read twice, once for the null check and again for account_id.
        if ((DataHelper.getDeviceData<LoginE>(context, "user")) == null) {
            launchActivity(LoginActivity::class.java)
        } else {
            mPresenter?.queryAttend((DataHelper.getDeviceData<LoginE>(context, "user")).account_id, year, month)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLast -> calendarView.lastMonth()
            R.id.btnNext -> calendarView.nextMonth()
        }
    }

    /**
     * The pair's Int and its list of triples are passed unchanged to the calendar view, which owns
     * their meaning.
     */
    override fun updateData(days: kotlin.Pair<Int, ArrayList<Triple<Int, Int, Int>>>) {
        calendarView.refreshViewAttend(days.first, days.second)
    }
}
