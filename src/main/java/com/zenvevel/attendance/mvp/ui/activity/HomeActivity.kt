/*
 * Attendance home screen with no presenter of its own: initData sets the title, calls
 * setScanScroll(false) on the view pager and attaches two tabs, the punch fragment and the month
 * fragment, through the tab layout.
 */
package com.zenvevel.attendance.mvp.ui.activity

import android.os.Bundle
import com.zenvevel.attendance.R
import com.zenvevel.attendance.mvp.ui.fragment.AttendanceFragment
import com.zenvevel.attendance.mvp.ui.fragment.PunchFragment
import com.zenvevel.common.base.IBaseActivity
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.attend_activity_home.*

/** The attendance home (/attend/HomeActivity): the daily punch and the month's calendar as tabs. */
class HomeActivity : IBaseActivity<IPresenter>() {

    override fun useFragment() = true

    override fun initView(savedInstanceState: Bundle?) = R.layout.attend_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.attend_title)
        viewPager.setScanScroll(false)
        // Titles and fragments pair by index, so both lists must keep the same order and length.
        tabLayout.attachViewPager(viewPager, listOf(getString(R.string.attend_punch), getString(R.string.attend_month)),
            listOf(PunchFragment(), AttendanceFragment.newInstance()), this)
    }
}
