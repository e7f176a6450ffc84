/*
 * Shows road progress as a set of swipeable pages, one per module the user is allowed to query,
 * with a row of radio-button tabs kept in step with the pager. initFragments asks
 * PermissionOperateUtil which modules are allowed, then builds the fragment list, the tab labels
 * and the tabs from that answer before attaching the pager adapter and listeners. The section
 * picker text is visible only while the week page is selected, and choosing a section there
 * reloads the week fragment.
 */
package com.zenvevel.progress.mvp.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.PermissionOperateUtil.Action
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerRoadImageDetailComponent
import com.zenvevel.progress.di.module.RoadImageDetailModule
import com.zenvevel.progress.mvp.contract.RoadImageDetailContract
import com.zenvevel.progress.mvp.presenter.RoadImageDetailPresenter
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressDayFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressFragment
import com.zenvevel.progress.mvp.ui.fragment.RoadProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.progress_activity_road_image_detail.*
import javax.inject.Inject

/**
 * Also acts as the click listener for sectionTv, which is registered in initData.
 */
class RoadImageDetailActivity : IBaseActivity<RoadImageDetailPresenter>(), RoadImageDetailContract.View, View.OnClickListener {

    /**
     * The cumulative and monthly pages are both RoadProgressMonthFragment fields and are told
     * apart only by the type passed to setType in initFragments.
     */
    @Inject
    lateinit var cumulativeProgressFragment: RoadProgressMonthFragment

    @Inject
    lateinit var dayProgressFragment: RoadProgressDayFragment

    @Inject
    lateinit var monthlyProgressFragment: RoadProgressMonthFragment

    /**
     * Reassigned in the pager adapter's instantiateItem so that onClick refreshes the week page
     * that is actually in the pager.
     */
    @Inject
    lateinit var weekProgressFragment: RoadProgressFragment

    /**
     * Pager pages in tab order, so index n here matches the tab and label at index n.
     */
    private var fragments = ArrayList<Fragment>()

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Fills the @Inject fragment fields, which initFragments reads, so injection has to be
        // done before initData runs.
        DaggerRoadImageDetailComponent
            .builder()
            .appComponent(appComponent)
            .roadImageDetailModule(RoadImageDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // Returns the layout id for the base activity to inflate rather than inflating it here.
        return R.layout.progress_activity_road_image_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Hidden by default and shown only when the week tab is the one checked.
        sectionTv.visibility = View.GONE
        sectionTv.setOnClickListener(this)
        initFragments()
    }

    /**
     * Tab labels, appended in the same order as fragments so each label lines up with its page.
     */
    private var listName: MutableList<String> = arrayListOf()
    private fun initFragments() {
        fragments.clear()
        with(PermissionOperateUtil) {
            val engs = arrayOf(
                ModuleParentEng.RoadProgress,
                ModuleParentEng.RoadMonthLog,
                ModuleParentEng.RoadWeekPlan,
                ModuleParentEng.RoadLog
            )
            // The callback gets the modules the user may query, and its order sets the tab order;
            // a null or empty answer returns early, leaving no tabs and no adapter.
            queryPermission(this@RoadImageDetailActivity, engs, Action.QUERY, false, false) {
                if (it.isNullOrEmpty()) return@queryPermission
                for (p in it) {
                    when (p) {
                        // Each allowed module adds one label and one fragment with its own type
                        // code: cumulative 2, monthly 1, week 0, and anything else, including
                        // RoadLog, 3 as the day page.
                        engs[0] -> {
                            listName.add(getString(R.string.cumulative_progress))
                            cumulativeProgressFragment.setType(2)
                            fragments.add(cumulativeProgressFragment)
                        }
                        engs[1] -> {
                            listName.add(getString(R.string.monthly_progress))
                            monthlyProgressFragment.setType(1)
                            fragments.add(monthlyProgressFragment)
                        }
                        engs[2] -> {
                            listName.add(getString(R.string.progress_week_progress))
                            weekProgressFragment.setType(0)
                            fragments.add(weekProgressFragment)
                        }
                        else -> {
                            listName.add(getString(R.string.progress_day_progress))
                            dayProgressFragment.setType(3)
                            fragments.add(dayProgressFragment)
                        }
                    }
                }
                // Tabs are built before initListener so that checking the first tab does not fire
                // the page-switching listener.
                initRadioButton(listName)
                initListener()
                // Keeps every page alive, so switching tabs never rebuilds a fragment.
                viewPager.offscreenPageLimit = fragments.size
            }
        }

    }

    private fun initListener() {
        //viewPager绑定适配器
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The fragment manager may hand back an existing instance instead of the one from
                // getItem, so the week reference is updated from whatever is really shown.
                val f = super.instantiateItem(container, position)
                if (f is RoadProgressFragment) weekProgressFragment = f
                return f
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                //同步选中的标签和标段选择的显示
                if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(position).id) return
                radioGroup.check(radioGroup.getChildAt(position).id)
                val checkbar = radioGroup.findViewById<RadioButton>(radioGroup.getChildAt(position).id)
                // The week tab is found by its label text, so sectionTv depends on the string
                // resource matching.
                if (checkbar.text.toString() == getString(R.string.progress_week_progress)) {
                    sectionTv.visibility = View.VISIBLE
                } else {
                    sectionTv.visibility = View.GONE
                }
            }
        })
        radioGroup.setOnCheckedChangeListener { group, i ->
            val checkbar = group.findViewById<RadioButton>(i)
            if (checkbar.text.toString() == getString(R.string.progress_week_progress)) {
                sectionTv.visibility = View.VISIBLE
            } else{
                sectionTv.visibility = View.GONE
            }
            // Turns the checked tab back into a page index. For example, with allowed modules
            // [RoadWeekPlan, RoadProgress], the cumulative tab is child 1, so the pager jumps to
            // page 1 with no animation.
            val currentindex = radioGroup.indexOfChild(checkbar)
            if (currentindex == viewPager.currentItem) return@setOnCheckedChangeListener
            viewPager.setCurrentItem(currentindex, false)
        }
    }

    private fun initRadioButton(listStr: List<String>) {
        for (i in listStr.indices) {
            val rb = RadioButton(this)
            rb.buttonDrawable = null
            rb.background = ContextCompat.getDrawable(this, R.drawable.select_white)
            rb.text = listStr[i]
            rb.textSize = 15f
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.select_white_black))
            rb.gravity = Gravity.CENTER
            // The id is the position, which lets the pager callbacks map between tabs and pages.
            rb.id = i
            // Width weight 1 shares the group's width equally among the tabs.
            val lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            lp.setMargins(
                resources.getDimensionPixelSize(R.dimen.dm_margin_5), resources.getDimensionPixelSize(
                    R.dimen.dm_margin_xxs
                ),
                resources.getDimensionPixelSize(R.dimen.dm_margin_5), resources.getDimensionPixelSize(
                    R.dimen.dm_margin_xxs
                )
            )
            radioGroup.addView(rb, lp)
            radioGroup.visibility = View.VISIBLE
            // This runs before initListener attaches the checked-change listener, so checking the
            // first button here does not move the pager; sectionTv is shown here if it is the week tab.
            if (i == 0) {
                rb.isChecked = true
                if (listStr[i] == getString(R.string.progress_week_progress)) sectionTv.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sectionTv -> {
                // The dialog returns the chosen section's name and id; the name is shown on
                // sectionTv and the id reloads only the week page.
                SectionUtil.showDialog(this, this) { name, id ->
                    sectionTv.text = name
                    weekProgressFragment.refreshOfOrgan(id)
                }
            }
        }
    }

}
