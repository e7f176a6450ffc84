/*
 * Shows logs as a set of pages, one per permitted category (tunnel, bridge, road), with a tab row
 * and a date list that keeps all pages on the same date. initData reads logType and starts a
 * permission query. Its callback builds the fragments and tab names, then the tabs, the date list
 * and the listeners, in that order. The ViewPager and the RadioGroup stay in step because tab ids
 * equal page indexes. A chosen date, from the list or from the calendar screen for daily logs, is
 * sent to every page, and each page is told whether it is the visible one.
 */
package com.zenvevel.log.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogListComponent
import com.zenvevel.log.di.module.LogListModule
import com.zenvevel.log.mvp.contract.LogListContract
import com.zenvevel.log.mvp.presenter.LogListPresenter
import com.zenvevel.log.mvp.ui.activity.LogDayCalendarActivity
import com.zenvevel.log.mvp.ui.adapter.AdapterDate
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.log_fragment_log_list.*

import org.simple.eventbus.EventBus

class LogListFragment : IBaseFragment<LogListPresenter>(), LogListContract.View {

    /**
     * Page i of the pager, tab i and listName[i] all describe the same category, so these lists
     * must be filled together and in one order.
     */
    private val fragments = mutableListOf<LogFragment>()
    private var adapterDate: AdapterDate? = null
    private var listName = mutableListOf<String>()
    val type: Int
        get() = myViewPager.currentItem

    /**
     * Builds the Dagger component with this fragment as the contract view, which injects the
     * presenter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLogListComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .logListModule(LogListModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.log_fragment_log_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to the value set by newInstance when the arguments carry no logType.
        logType = arguments?.getInt("logType") ?: logType
        initFragments()
    }

    /**
     * Runs only after the permission callback has filled fragments, because the pager adapter and
     * both listeners index into that list.
     */
    private fun initListener() {

        dateImg.setOnClickListener {
            // Opening the calendar is refused while the visible page is still loading.
            if (myViewPager.let { fragments[it.currentItem].isRefreshing }) {
                ToastUtil.show(activity, getString(R.string.log_tip_10))
            } else
                startActivityForResult(
                    Intent(activity, LogDayCalendarActivity::class.java).apply {
                        // The page index is zero-based, and the calendar receives it shifted by
                        // one. (Inside apply, a bare `type` is the Intent's MIME type.)
                        putExtra(
                            "type",
                            this@LogListFragment.type + 1
                        )
                    },
                    1000
                )
        }
        myViewPager.apply {
            // One page per permitted log fragment
            adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment = fragments[position]

                override fun getCount(): Int = fragments.size

                // A re-created screen shows the pages that the system restored, so those are the
                // ones that refreshData and the date button must reach.
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    super.instantiateItem(container, position).also { if (it is LogFragment) fragments[position] = it }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }
                // Every page change posts "update_report". When the change comes from a swipe, the
                // matching tab is checked and the page refreshed. Checking the tab then calls the
                // radio listener, which sees index == currentItem and returns, so the page is
                // refreshed once.
                override fun onPageSelected(i: Int) {
                    EventBus.getDefault().post(EventBusObject(1), "update_report")
                    if (radioGroup.checkedRadioButtonId != radioGroup.getChildAt(i).id) {
                        radioGroup.check(radioGroup.getChildAt(i).id)
                        fragments[i].refreshData()
                    }
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }
            })
        }
        // The id passed in equals the tab index because initRadioButton assigns ids 0..n-1. A tab
        // tap refreshes the page first and then jumps without animation. onPageSelected then finds
        // the tab already checked, so it does not refresh a second time.
        radioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val index = radioGroup.indexOfChild(radioGroup.findViewById(i))
            if (index == myViewPager.currentItem)
                return@setOnCheckedChangeListener
            fragments[index].refreshData()
            myViewPager.setCurrentItem(index, false)

        }
    }

    /**
     * Daily logs (logType 1) show the calendar button and use TimeUtil.getTimeDayList. Every other
     * type hides the button and uses getTimeList. The first entry is loaded into all pages at
     * once.
     */
    private fun initDateAdapter() {
        adapterDate = AdapterDate(logType)
        dateRecycler.adapter = adapterDate
        dateRecycler.layoutManager = LinearLayoutManager(activity)
        dateRecycler.setHasFixedSize(true)
        if (logType == 1) {
            dateImg.visibility = View.VISIBLE
            adapterDate!!.setNewData(TimeUtil.getTimeDayList())
        } else {
            dateImg.visibility = View.GONE
            adapterDate!!.setNewData(TimeUtil.getTimeList())
        }
        adapterDate!!.setOnItemCLickListener(object : AdapterDate.OnItemClickListener {
            override fun onClick(time: Long) {
                refreshData(time)
            }
        })
        refreshData(adapterDate!!.data[0])
    }

    /**
     * Each category is added only if the permission query returns it. An entry equal to
     * queryList[0] gives category 1 and one equal to queryList[1] gives category 2. Any other
     * entry gives category 3, the road page.
     */
    private fun initFragments() {
        fragments.clear()
        listName.clear()
        // Only logType 1 and 3 have module lists. For any other type the query is made with an
        // empty array.
        var queryList = arrayOf<PermissionOperateUtil.ModuleParentEng>()
        if (logType == 3)
            queryList = arrayOf(
                PermissionOperateUtil.ModuleParentEng.TunnelMonthLog,
                PermissionOperateUtil.ModuleParentEng.BridgeMonth,
                PermissionOperateUtil.ModuleParentEng.RoadMonthLog
            )
        if (logType == 1)
            queryList = arrayOf(
                PermissionOperateUtil.ModuleParentEng.TunnelLog,
                PermissionOperateUtil.ModuleParentEng.BridgeLog,
                PermissionOperateUtil.ModuleParentEng.RoadLog
            )
        PermissionOperateUtil.queryPermission(context!!, queryList, PermissionOperateUtil.Action.QUERY, false, false) {
            // With no permitted modules, no pages or tabs are built and the calendar button is
            // hidden.
            if (it == null || it.isEmpty()) {
                dateImg.visibility = View.GONE
            } else {
                it.forEach {
                    when {
                        it == queryList[0] -> {
                            listName.add(getString(R.string.tunnel))
                            fragments.add(LogFragment.newInstance(logType, 1))
                        }
                        it == queryList[1] -> {
                            listName.add(getString(R.string.bridge))
                            fragments.add(LogFragment.newInstance(logType, 2))
                        }
                        else -> {
                            listName.add(getString(R.string.log_road))
                            fragments.add(LogFragment.newInstance(logType, 3))
                        }
                    }
                }
                // Tabs are created before initListener, so checking the first tab does not reach
                // the radio listener.
                initRadioButton(listName)
                initDateAdapter()
                initListener()
                // A limit equal to the page count keeps every page alive, so the loops that
                // refresh all pages reach live fragments.
                myViewPager.offscreenPageLimit = fragments.size
            }
        }
    }

    /**
     * Each tab's id is its index, which both listeners depend on. A weight of 1 splits the row
     * equally among the tabs.
     */
    private fun initRadioButton(listStr: MutableList<String>) {
        for (i in 0 until listStr.size) {
            val rb = RadioButton(context)
            rb.setButtonDrawable(null)
            rb.background = ContextCompat.getDrawable(context!!, R.drawable.select_white)
            rb.text = listStr[i]
            rb.textSize = 15f
            rb.setTextColor(ContextCompat.getColorStateList(context!!, R.color.select_white_black))
            rb.gravity = Gravity.CENTER
            rb.id = i
            val params =
                RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)//1表示占比重为一
            params.setMargins(
                context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs),
                context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs)
            )
            radioGroup.addView(rb, params as ViewGroup.LayoutParams?)
            radioGroup.visibility = View.VISIBLE
            if (i == 0)
                rb.isChecked = true
        }
    }

    override fun onLazyLoad() {
    }

    /**
     * Sends one time to every page. Only the page at currentItem is flagged as the visible one.
     */
    private fun refreshData(currentTime: Long) {
        EventBus.getDefault().post(EventBusObject(1), "update_report")
        for (index in 0 until fragments.size) {
            val it = fragments[index]
            it.refreshData(currentTime, index == myViewPager.currentItem)
        }
    }


    /**
     * Stays 0 unless set by newInstance or the arguments. A value of 0 matches neither module list
     * in initFragments.
     */
    var logType = 0
    /**
     * Reads the selected date, or 0 before the permission callback has created the date adapter.
     */
    val selTime: Long
        get() =
            adapterDate?.let { it.data[it.selectedPosition] } ?: 0L

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the calendar request (1000) started by the date button, and only when it
        // returns OK with data.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            val dateLong = data.getLongExtra("time", System.currentTimeMillis())
            var successCalendar = false
            // Only daily logs accept a calendar result. Other types return without a toast.
            when (logType) {
                1 -> {
                    adapterDate!!.run {
                        for (i in 0 until this.data.size) {
                            // The calendar returns milliseconds, while the list holds seconds. For
                            // example, 1_700_000_000_000 is compared with 1_700_000_000.
                            if (this.data[i] != null && this.data[i] == (dateLong / 1000)) {
                                successCalendar = true
                                this.selectedPosition = i
                                notifyDataSetChanged()
                                dateRecycler.smoothScrollToPosition(i)


                                // 既要刷新选择的，也要立刻刷新viewPager的当前选择
                                for (currentFragmentIndex in 0 until myViewPager.childCount) {
                                    fragments[currentFragmentIndex].refreshData(
                                        this.data[i],
                                        currentFragmentIndex == myViewPager.currentItem
                                    )
                                }
                                // Returning here skips the toast below, so the toast appears only
                                // when no list entry matches the picked day.
                                return
                            }
                        }
                    }
                }
                else -> return
            }
            if (!successCalendar)
                ToastUtil.show(mContext, "请选择施工范围内的日期")
        }
    }


    companion object {
        /**
         * initFragments picks modules by logType: 1 selects the daily logs and 3 the monthly logs.
         * It is kept in the arguments, so a fragment that the system re-creates has it too.
         */
        fun newInstance(logType: Int): LogListFragment {
            val fragment = LogListFragment()
            fragment.logType = logType
            fragment.arguments = Bundle().apply { putInt("logType", logType) }
            return fragment
        }
    }
}
