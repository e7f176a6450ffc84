/*
 * Shows bridge progress as a row of radio-button tabs over a ViewPager, with one page per
 * permission module the user holds. initData reads boType from the intent, sets the title and
 * starts initFragments. The permission callback builds the fragments and tab labels, then builds
 * the buttons and pager adapter. The pager and radio group keep each other in sync, and sectionTv
 * is shown only while the week tab is selected. Picking a title changes boType and refreshes every
 * fragment created so far; picking a section filters the week fragment.
 */
package com.zenvevel.progress.mvp.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerBridgeImageDetailComponent
import com.zenvevel.progress.di.module.BridgeImageDetailModule
import com.zenvevel.progress.mvp.contract.BridgeImageDetailContract
import com.zenvevel.progress.mvp.presenter.BridgeImageDetailPresenter
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressDayFragment
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressFragment
import com.zenvevel.progress.mvp.ui.fragment.BridgeProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.progress_activity_bridge_image_detail.*

class BridgeImageDetailActivity: IBaseActivity<BridgeImageDetailPresenter>(), BridgeImageDetailContract.View,
    View.OnClickListener {
    // Page order; entry i matches listName[i] and the radio button whose id is i.
    var fragments = arrayListOf<androidx.fragment.app.Fragment>()
    private var listName = mutableListOf<String>()
    private lateinit var cumulativeProgressFragment: BridgeProgressMonthFragment
    private lateinit var monthlyProgressFragment: BridgeProgressMonthFragment
    private lateinit var weekProgressFragment: BridgeProgressFragment
    private lateinit var dayProgressFragment: BridgeProgressDayFragment
    // Codes 100, 101 and 102 map to titleList indexes 0, 1 and 2; 100 is the default.
    private var boType = 100
    private lateinit var titleList: List<String>

    override fun useFragment(): Boolean = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBridgeImageDetailComponent.builder().appComponent(appComponent).bridgeImageDetailModule(
            BridgeImageDetailModule(this)
        ).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.progress_activity_bridge_image_detail

    override fun initData(savedInstanceState: Bundle?) {
        titleList = resources.getStringArray(R.array.progress_bridge_process_title).toList()
        boType = intent.getIntExtra("boType", 100)
        // For example, boType 101 shows titleList[1]; any unknown code falls back to titleList[0].
        title_tv.text = when(boType){
            100 -> titleList[0]
            101 -> titleList[1]
            102 -> titleList[2]
            else -> titleList[0]
        }
        // Hidden at start; only the week tab makes it visible.
        sectionTv.visibility = View.GONE
        sectionTv.setOnClickListener(this)
        title_tv.setOnClickListener(this)
        initFragments()
    }

    private fun initFragments() {
        fragments.clear()
        val modules = arrayOf(
            PermissionOperateUtil.ModuleParentEng.BridgeProcess,
            PermissionOperateUtil.ModuleParentEng.BridgeMonth,
            PermissionOperateUtil.ModuleParentEng.BridgeWeekPlan,
            PermissionOperateUtil.ModuleParentEng.BridgeLog
        )
        // The callback receives the granted modules, and the tabs are built from them.
        PermissionOperateUtil.queryPermission(
            this,
            modules,
            PermissionOperateUtil.Action.QUERY,
            false,
            false
        ) { granted ->
            if (granted.isNullOrEmpty()) {
                // With nothing granted, no buttons or adapter are created, so the pager stays
                // empty.
                return@queryPermission
            }
            // One tab per granted module, matched against the requested module order
            for (it in granted) {
                // Tabs follow the order of the granted list. For example, granted [BridgeWeekPlan,
                // BridgeProcess] puts week at tab 0 and cumulative at tab 1. Any value other than
                // the first three modules becomes a day tab.
                when (it) {
                    modules[0] -> {
                        listName.add(getString(R.string.cumulative_progress))
                        // The cumulative and monthly tabs share one fragment class and differ only
                        // by the newInstance argument (2 here, 1 below).
                        cumulativeProgressFragment = BridgeProgressMonthFragment.newInstance(2)
                        cumulativeProgressFragment.setBoType(boType)
                        fragments.add(cumulativeProgressFragment)
                    }
                    modules[1] -> {
                        listName.add(getString(R.string.monthly_progress))
                        monthlyProgressFragment = BridgeProgressMonthFragment.newInstance(1)
                        monthlyProgressFragment.setBoType(boType)
                        fragments.add(monthlyProgressFragment)
                    }
                    modules[2] -> {
                        listName.add(getString(R.string.progress_week_progress))
                        weekProgressFragment = BridgeProgressFragment.newInstance(0)
                        weekProgressFragment.setBoType(boType)
                        fragments.add(weekProgressFragment)
                    }
                    else -> {
                        listName.add(getString(R.string.day_progress))
                        dayProgressFragment = BridgeProgressDayFragment.newInstance(3)
                        dayProgressFragment.setBoType(boType)
                        fragments.add(dayProgressFragment)
                    }
                }
            }
            // The buttons must exist before initListener, because the listeners look them up by
            // child index.
            initRadioButton(listName)
            initListener()
            // Keeps every page alive at once, so switching tabs does not destroy the views of
            // pages further away.
            viewPager.offscreenPageLimit = fragments.size
        }

    }

    private fun initListener() {
        // getItem hands out the instances already built in initFragments rather than creating new
        // ones.
        viewPager.adapter = object : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): androidx.fragment.app.Fragment {
                return fragments[position]
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // FragmentPagerAdapter can return a fragment already held by the FragmentManager,
                // for example after recreation. Reassigning weekProgressFragment keeps
                // refreshOfOrgan aimed at the attached instance.
                val f = super.instantiateItem(container, position)
                if (f is BridgeProgressFragment) weekProgressFragment = f
                return f
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {

            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(i: Int) {
                // Checking a button fires the check listener, which moves the pager. Returning
                // when the button is already checked stops the two listeners from looping.
                if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(i).id)
                    return
                radioGroup.check(radioGroup.getChildAt(i).id)

                val radioButton = radioGroup.findViewById<RadioButton>(radioGroup.getChildAt(i).id)
                // The week tab is recognised by its label, because its position depends on which
                // modules were granted.
                if (radioButton.text.toString() == getString(R.string.progress_week_progress)) {
                    sectionTv.visibility = View.VISIBLE
                } else sectionTv.visibility = View.GONE
            }
        })
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val rb = group.findViewById<RadioButton>(checkedId)
            if (rb.text.toString() == getString(R.string.progress_week_progress)) {
                sectionTv.visibility = View.VISIBLE
            } else sectionTv.visibility = View.GONE
            // Button ids equal their child index, so this index is also the page index.
            val index = radioGroup.indexOfChild(rb)
            // Skips the move when a page swipe caused the check.
            if (index == viewPager.currentItem)
                return@setOnCheckedChangeListener
            // Passing false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(index, false)
        }
    }

    private fun initRadioButton(listStr: MutableList<String>) {
        for (i in 0 until (listStr.size)) {
            val rb = RadioButton(this)
            rb.setButtonDrawable(null)
            rb.background = ContextCompat.getDrawable(this, R.drawable.select_white)
            rb.text = listStr[i]
            rb.textSize = 15f
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.select_white_black))
            rb.gravity = Gravity.CENTER
            // Ids start at 0 and match the index in fragments, so id, child index and page all
            // agree.
            rb.id = i
            // A weight of 1 on each button splits the group's spare width evenly across the tabs.
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            layoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                resources.getDimensionPixelSize(R.dimen.dm_margin_xxs),
                resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                resources.getDimensionPixelSize(R.dimen.dm_margin_xxs))
            radioGroup.addView(rb, layoutParams)
            radioGroup.visibility = View.VISIBLE
            // The first button is checked before initListener attaches the check listener. So this
            // does not change the page; sectionTv is shown here if it is the week tab.
            if (i == 0) {
                rb.isChecked = true
                if (listStr[i] == getString(R.string.progress_week_progress)) sectionTv.visibility = View.VISIBLE
            }
        }

    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.title_tv -> {
                // The picker lists titleList, and the chosen text is mapped back to a code. For
                // example, choosing titleList[2] sets boType to 102.
                DialogUtil.showSinglePickDialog(this, "", titleList, object : DialogUtil.OnItemSelectedListener{
                    override fun onItemSelected(selStr: String, position: Int) {
                        title_tv.text = selStr
                        boType = when{
                            selStr == titleList[0] -> 100
                            selStr == titleList[1] -> 101
                            selStr == titleList[2] -> 102
                            else -> 100
                        }
                        // Fragments for modules that were not granted are never assigned, so they
                        // are skipped.
                        if (::dayProgressFragment.isInitialized) dayProgressFragment.refresh(boType)
                        if (::cumulativeProgressFragment.isInitialized) cumulativeProgressFragment.refresh(boType)
                        if (::monthlyProgressFragment.isInitialized) monthlyProgressFragment.refresh(boType)
                        if (::weekProgressFragment.isInitialized) weekProgressFragment.refresh(boType)
                    }

                })
            }
            R.id.sectionTv -> {
                // The callback gives a display name and an id; the label shows the name and the
                // week fragment is filtered by the id. This button is only visible while the week
                // tab is selected.
                SectionUtil.showDialog(this, this){ name, id ->
                    sectionTv.text = name
                    weekProgressFragment.refreshOfOrgan(id)
                }
            }
        }

    }
}
