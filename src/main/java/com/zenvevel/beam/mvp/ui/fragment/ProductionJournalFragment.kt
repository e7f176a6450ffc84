/*
 * Hosts up to two journal pages, a monthly plan and a daily schedule, in a ViewPager, keeping only
 * the pages whose modules the user's permissions grant. Radio buttons act as tabs above the pages,
 * and a date list sits below them. When data is initialised, a permission query fills `fragments`
 * and `listName` in matching order, then builds the tabs, the listeners and the date adapters in
 * that sequence. Tab checks and page swipes mirror each other. A date picked from the list or from
 * the calendar screen is pushed to every page through `refreshData`, and only the visible page is
 * flagged as current.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerProductionJournalComponent
import com.zenvevel.beam.di.module.ProductionJournalModule
import com.zenvevel.beam.mvp.contract.ProductionJournalContract
import com.zenvevel.beam.mvp.presenter.ProductionJournalPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamCalendarActivity
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.beam.mvp.ui.adapter.AdapterDate
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.DateUtils
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import org.simple.eventbus.EventBus

class ProductionJournalFragment : IBaseFragment<ProductionJournalPresenter>(), ProductionJournalContract.View {
    companion object {
        fun newInstance(): ProductionJournalFragment {
            return ProductionJournalFragment()
        }
    }

    /**
     * Both pages are injected as `BeamJournalFragment`; only the `setMouthType` value given in
     * `initFragments` (2 for plan, 1 for daily) sets them apart.
     */
    @Inject
    lateinit var planFragment: BeamJournalFragment

    @Inject
    lateinit var progressFragment: BeamJournalFragment

    /**
     * Kept parallel with `listName`: index i in both lists is pager position i and radio button id
     * i.
     */
    internal var fragments: ArrayList<BeamJournalFragment> = ArrayList()

    private var listName: MutableList<String> = ArrayList()            //radio儿子个数

    /** Looks a view up in this fragment's layout. */
    private fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)

    /**
     * Both lists are cleared first, so running this again does not duplicate pages.
     */
    private fun initFragments() {
        fragments.clear()
        listName.clear()
        val modules =
            arrayOf(PermissionOperateUtil.ModuleParentEng.YardLogMonth, PermissionOperateUtil.ModuleParentEng.YardLog)
        PermissionOperateUtil.queryPermission(
            context!!,
            modules,
            action = PermissionOperateUtil.Action.QUERY
        ) {
            // With no granted modules, no tabs, listeners or date adapters are set up.
            if (it.isNullOrEmpty()) return@queryPermission
            it.forEach { m ->
                if (m == modules[0]) {
                    listName.add(getString(R.string.beam_plan))
                    planFragment.setMouthType(2)
                    fragments.add(planFragment)
                } else {
                    listName.add(getString(R.string.beam_day_schedule))
                    progressFragment.setMouthType(1)
                    fragments.add(progressFragment)
                }
            }
            // The buttons are created before the listeners are attached, so checking the first
            // button does not trigger the pager sync. The date adapters come last because their
            // first `refreshData` reads the pager set up in `initListener`.
            initRadioButton(listName)
            initListener()
            initDateAdapter()
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            val intent = Intent()
            // Upload permission is checked again on each click before the month or day report
            // screen opens with the selected time.
            when (getViewType()) {
                0 -> {
                    PermissionOperateUtil.queryPermission(
                        context!!,
                        PermissionOperateUtil.ModuleParentEng.YardLogMonth,
                        action = PermissionOperateUtil.Action.UPLOAD
                    ) {
                        if (it) {
                            intent.putExtra("time", getSelTime())
                            intent.setClass(context!!, BeamMonthReportActivity::class.java)
                            launchActivity(intent)
                        }

                    }
                }
                1 -> {
                    PermissionOperateUtil.queryPermission(
                        context!!,
                        PermissionOperateUtil.ModuleParentEng.YardLog,
                        action = PermissionOperateUtil.Action.UPLOAD
                    ) {
                        if (it) {
                            intent.putExtra("time", getSelTime())
                            intent.setClass(context!!, BeamDayReportActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                }
            }
        }

        findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                val rgChild = group.findViewById<RadioButton>(checkedId)
                // The checked button's index in the group equals the pager position, since buttons
                // were added in page order.
                val pos = findViewById<RadioGroup>(R.id.radioGroup).indexOfChild(rgChild)
                val currentItem = findViewById<ViewPager>(R.id.myViewPager).currentItem
                // Returning when the pager is already there breaks the loop with `onPageSelected`,
                // which checks buttons in turn.
                if (pos == currentItem) return@setOnCheckedChangeListener
                findViewById<ViewPager>(R.id.myViewPager).setCurrentItem(pos, false)
            }

        findViewById<ViewPager>(R.id.myViewPager).apply {
            // Page count and pages come straight from `fragments`, so the list must be complete
            // before the adapter is set.
            adapter = object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // The date list is swapped first. The radio group is then synced only if the
                // matching button is not already checked; `check` fires the checked-change
                // listener, which then returns because the pager is already on that position.
                override fun onPageSelected(position: Int) {
                    changeDateList(position)
                    val rgChild = this@ProductionJournalFragment.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                    if (rgChild == this@ProductionJournalFragment.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(position).id) return
                    this@ProductionJournalFragment.findViewById<RadioGroup>(R.id.radioGroup).check(this@ProductionJournalFragment.findViewById<RadioGroup>(R.id.radioGroup).getChildAt(position).id)

                }
            })
        }
    }

    /**
     * return 0-对应月计划界面
     * return 1-对应日志界面
     */
    fun getViewType(): Int {
        // Defaults to daily (1). For example, with only the daily page, `listName` has size 1 and
        // is not the plan, so 1 is returned. With two pages, the pager position is returned as the
        // type, so position 0 is taken as the month plan.
        var type = 1
        if (listName.size == 2 || listName.size == 1 && listName[0] == getString(R.string.beam_plan)) {
            //有两种情况，
            //1 日志 + 月计划 ；2 月计划 则需要控制viewPager位置来判断是哪种类型
            type = findViewById<ViewPager>(R.id.myViewPager).currentItem
        }
        return type
    }

    /**
     * `adapterDate` (type 1) holds the day list and `adapterMonth` (type 2) the month list; both
     * are created in `initDateAdapter`.
     */
    private lateinit var adapterDate: AdapterDate
    private lateinit var adapterMonth: AdapterDate
    private fun changeDateList(pos: Int) {
        // Listeners are notified under the tag "beam_report_update" before the list changes.
        EventBus.getDefault().post(1, "beam_report_update")
        // Position 0 shows the month list and hides the calendar button; any other position shows
        // the day list and the button.
        findViewById<ImageView>(R.id.dateImg).visibility = if (pos != 0) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.dateRecycler).adapter = if (pos != 0) {
            adapterDate
        } else {
            adapterMonth
        }
    }

    /**
     * 是否显示上报按钮
     * true显示，false不显示
     */
    fun isShowReportBtn(): Boolean {
        // The button shows only when the first entry of the active list is selected.
        return when (getViewType()) {
            0 -> adapterMonth.selectedPosition == 0
            else -> adapterDate.selectedPosition == 0
        }
    }

    fun getSelTime(): Long {
        return when (getViewType()) {
            // The values are compared with milliseconds divided by 1000 in `onActivityResult`, so
            // list entries are in seconds.
            0 -> adapterMonth.data[adapterMonth.selectedPosition]
            else -> adapterDate.data[adapterDate.selectedPosition]
        }
    }

    private fun initDateAdapter() {
        adapterDate = AdapterDate(1)
        adapterMonth = AdapterDate(2)
        findViewById<RecyclerView>(R.id.dateRecycler).apply {
            // Uses the same test as `getViewType`: when a plan page exists, it sits at position 0
            // at start, so the month list is shown first.
            adapter = if (listName.size == 2 || listName.size == 1 && listName[0] == getString(R.string.beam_plan)) {
                adapterMonth
            } else {
                adapterDate
            }
            layoutManager = LinearLayoutManager(activity)
        }
        findViewById<ImageView>(R.id.dateImg).setOnClickListener {
            // The calendar opens only while the visible page is not refreshing. Request code 1000
            // is the one `onActivityResult` checks.
            if (fragments[findViewById<ViewPager>(R.id.myViewPager).currentItem].isRefreshing) {
                ToastUtil.show(activity, getString(R.string.beam_tip_10))
            } else {
                startActivityForResult(Intent(activity, BeamCalendarActivity::class.java), 1000)
            }
        }
        adapterDate.setNewData(DateUtils.getTimeDayList())
        adapterMonth.setNewData(DateUtils.getTimeList())
        adapterDate.setOnItemCLickListener(object : AdapterDate.OnItemClickListener {
            override fun onClick(time: Long) {
                refreshData(time)
            }
        })

        adapterMonth.setOnItemCLickListener(object : AdapterDate.OnItemClickListener {
            override fun onClick(time: Long) {
                refreshData(time)
            }
        })
        // The first load always uses the first day entry, even when the month list is shown.
        refreshData(adapterDate.data[0])
    }

    private fun refreshData(currentTime: Long) {
        EventBus.getDefault().post(1, "beam_report_update")
        for (i in 0 until fragments.size) {
            // Every page receives the time; the flag is true only for the page at the current
            // pager position.
            fragments[i].refreshData(currentTime, i == findViewById<ViewPager>(R.id.myViewPager).currentItem)

        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerProductionJournalComponent
            .builder()
            .appComponent(appComponent)
            .productionJournalModule(ProductionJournalModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.beam_fragment_production_journal
    }

    override fun initData(savedInstanceState: Bundle?) {
        initFragments()
    }

    /**
     * Each button's id is its index, and weight 1 shares the group's width equally between the
     * buttons.
     */
    private fun initRadioButton(listStr: List<String>) {
        for (i in listStr.indices) {
            val rButton = RadioButton(context).apply {
                setButtonDrawable(null)
                background = ContextCompat.getDrawable(context!!, R.drawable.select_white)
                text = listStr[i]
                textSize = 15f
                setTextColor(ContextCompat.getColorStateList(context!!, R.color.select_white_black))
                gravity = Gravity.CENTER
                id = i
            }

            val params = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            // 下面是button之间的上下左右边距
            val ctx = context!!
            val left = ctx.resources.getDimensionPixelSize(R.dimen.dm_margin_5)
            val top = ctx.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs)
            val right = ctx.resources.getDimensionPixelSize(R.dimen.dm_margin_5)
            val bottom = ctx.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs)
            params.setMargins(left, top, right, bottom)
            findViewById<RadioGroup>(R.id.radioGroup).addView(rButton, params)
            findViewById<RadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
            // Only the first button starts checked, which matches the pager's initial position 0.
            if (i == 0) rButton.isChecked = true
        }
    }

    override fun onLazyLoad() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needs the calendar request code, an OK result and returned data; otherwise nothing
        // changes.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to the current time if the calendar returned no "time" extra.
            val time = data.getLongExtra("time", System.currentTimeMillis())
            var ifTrueTime = false
            adapterDate.data.forEachIndexed { index, l ->
                if (l == time / 1000) {
                    ifTrueTime = true //在施工范围内
                    adapterDate.selectedPosition = index
                    adapterDate.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.dateRecycler).smoothScrollToPosition(index)
                    for (i in 0 until findViewById<ViewPager>(R.id.myViewPager).childCount) {
                        fragments[i].refreshData(
                            adapterDate.data[index],
                            i == findViewById<ViewPager>(R.id.myViewPager).currentItem
                        )
                    }
                    // Stops at the first matching day after selecting it, scrolling to it and
                    // refreshing the pages.
                    return
                }
            }
            if (!ifTrueTime) {
                // Reached only when no day in the list matches, so the user is asked to choose a
                // date within the construction range.
                ToastUtil.show(mContext, "请选择施工范围内的日期")
            }
        }
    }
}
