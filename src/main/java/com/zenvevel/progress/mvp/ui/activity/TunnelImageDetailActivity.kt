/*
 * Shows tunnel progress as a set of swipeable pages with matching radio tabs, built from the
 * module permissions granted to the user. Once data is initialised, a permission query returns the
 * granted module codes, and each code adds one tab name and one fragment in the order the codes
 * come back. The ViewPager and RadioGroup each drive the other through listeners, and both
 * listeners check the current state first so they do not trigger each other again. The section
 * label appears only while the week-progress tab is selected; tapping it opens a dialog whose
 * result refreshes the week fragment.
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
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerTunnelImageDetailComponent
import com.zenvevel.progress.di.module.TunnelImageDetailModule
import com.zenvevel.progress.mvp.contract.TunnelImageDetailContract
import com.zenvevel.progress.mvp.presenter.TunnelImageDetailPresenter
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressDayFragment
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressFragment
import com.zenvevel.progress.mvp.ui.fragment.TunnelProgressMonthFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IView
import kotlinx.android.synthetic.main.progress_activity_tunnel_image_detail.*

/**
 * @describe 隧道进度页面
 */

class TunnelImageDetailActivity : IBaseActivity<TunnelImageDetailPresenter>(), TunnelImageDetailContract.View, View.OnClickListener {
    override fun useFragment(): Boolean = true

    // fragments and listName are filled together, so index i in each, and the radio button with id
    // i, all describe the same page.
    private var fragments: ArrayList<Fragment> = arrayListOf()
    private var listName: MutableList<String> = mutableListOf()
    // These fields are assigned only when their module code is granted. sectionTv becomes visible
    // only when a week tab exists, which is the case where weekProgressFragment has been set
    // before onClick reads it.
    private lateinit var monthlyProgressFragment: TunnelProgressMonthFragment
    private lateinit var cumulativeProgressFragment: TunnelProgressMonthFragment
    private lateinit var dayProgressFragment: TunnelProgressDayFragment
    private lateinit var weekProgressFragment: TunnelProgressFragment

    // Builds the Dagger component with a module bound to this view, then injects this activity's
    // dependencies.
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerTunnelImageDetailComponent.builder()
            .appComponent(appComponent)
            .tunnelImageDetailModule(TunnelImageDetailModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.progress_activity_tunnel_image_detail

    override fun initData(savedInstanceState: Bundle?) {
        // The label starts hidden and is shown later only for the week-progress tab.
        sectionTv.visibility = View.GONE
        sectionTv.setOnClickListener(this)
        initFragments()
    }

    private fun initFragments() {
        fragments.clear()
        // Branch order depends on this array: engs[0] gives cumulative progress (argument 2),
        // engs[1] monthly (1), engs[2] week (0), and any other code falls through to day progress
        // (3).
        val engs = arrayOf(PermissionOperateUtil.ModuleParentEng.TunnelProcess,PermissionOperateUtil.ModuleParentEng.TunnelMonthLog,
                PermissionOperateUtil.ModuleParentEng.TunnelWeekPlan,PermissionOperateUtil.ModuleParentEng.TunnelLog)
        PermissionOperateUtil.queryPermission(this, engs,PermissionOperateUtil.Action.QUERY,false,false) {
            // With a null or empty result, no tabs are built and the pager never gets an adapter.
            if (it.isNullOrEmpty()){return@queryPermission}
                it.forEach {
                    if (it == engs[0]){
                        listName.add(getString(R.string.cumulative_progress))
                        cumulativeProgressFragment = TunnelProgressMonthFragment.newInstance(2)
                        fragments.add(cumulativeProgressFragment)
                    }else if (it == engs[1]){
                        listName.add(getString(R.string.monthly_progress))
                        monthlyProgressFragment = TunnelProgressMonthFragment.newInstance(1)
                        fragments.add(monthlyProgressFragment)
                    }else if (it == engs[2]){
                        listName.add(getString(R.string.progress_week_progress))
                        weekProgressFragment = TunnelProgressFragment.newInstance(0)
                        fragments.add(weekProgressFragment)
                    }else{
                        listName.add(getString(R.string.progress_day_progress))
                        dayProgressFragment = TunnelProgressDayFragment.newInstance(3)
                        fragments.add(dayProgressFragment)
                    }
                }
                // Tabs are built before the listeners are attached, so checking the first tab does
                // not yet fire the checked-change listener.
                initRadioButton(listName)
                initListener()
                // The limit equals the page count, so every page stays alive; with four granted
                // modules the limit is 4.
                viewPager.offscreenPageLimit = fragments.size
        }
    }

    private fun initListener() {
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(p0: Int): Fragment = fragments[p0]

            // FragmentPagerAdapter can reuse a fragment already held by the FragmentManager, for
            // example after the activity is recreated, instead of calling getItem. The week field
            // is reset to the instance actually shown so that onClick refreshes the live fragment.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val f = super.instantiateItem(container, position)
                if (f is TunnelProgressFragment) weekProgressFragment = f
                return f
            }

            override fun getCount(): Int = fragments.size
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

            override fun onPageSelected(p0: Int) {
                // Page index equals radio child index because both come from the same list order.
                // Returning early when the tab is already checked stops a loop with the
                // checked-change listener, which moves the pager.
                if (radioGroup.checkedRadioButtonId == radioGroup.getChildAt(p0).id) {
                    return
                }
                radioGroup.check(radioGroup.getChildAt(p0).id)
                // The label's visibility is decided by comparing the tab text with the
                // week-progress string.
                if ((radioGroup.findViewById<RadioButton>((radioGroup.getChildAt(p0)).id)).text.toString() == getString(R.string.progress_week_progress)){
                    sectionTv.visibility = View.VISIBLE
                }else{
                    sectionTv.visibility = View.GONE
                }
            }

        })
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            // Runs for user taps and for checks made from onPageSelected. findViewById(p1) works
            // because each button's id is its index.
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
                val radio = p0!!.findViewById<RadioButton>(p1)
                if (radio.text.toString() == getString(R.string.progress_week_progress)){
                    sectionTv.visibility = View.VISIBLE
                }else{
                    sectionTv.visibility = View.GONE
                }
                val index = radioGroup.indexOfChild(radio)
                // If the pager is already on this index, returning here avoids calling
                // setCurrentItem again, which would start another onPageSelected round.
                if (index == viewPager.currentItem) {
                    return
                }
                viewPager.setCurrentItem(index, false)
            }
        })
    }

    private fun initRadioButton(listStr: MutableList<String>) {
        listStr.indices.forEach {
            val rb = RadioButton(this)
            rb.buttonDrawable = null
            rb.background = ContextCompat.getDrawable(this, R.drawable.select_white)
            rb.text = listStr[it]
            rb.textSize = 15f
            rb.setTextColor(ContextCompat.getColorStateList(this, R.color.select_white_black))
            rb.gravity = Gravity.CENTER
            // Ids start at 0 and match the page index, which the pager listener and the
            // checked-change listener rely on.
            rb.id = it

            // A zero-based width of WRAP_CONTENT with weight 1 lets the tabs share the row evenly.
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            params.setMargins(
                resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                resources.getDimensionPixelSize(R.dimen.dm_margin_xxs),
                resources.getDimensionPixelSize(R.dimen.dm_margin_5),
                resources.getDimensionPixelSize(R.dimen.dm_margin_xxs)
            )

            radioGroup.addView(rb, params)
            radioGroup.visibility = View.VISIBLE

            // The first tab is checked here, but the listener is not attached yet, so the label is
            // shown by hand when the first page is the week tab.
            if (it == 0) {
                rb.isChecked = true
                if (listStr[it] == getString(R.string.progress_week_progress)) sectionTv.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.sectionTv){
            // The dialog callback returns the display text and a type; the text is shown on the
            // label and the type is passed to the week fragment to reload its data.
            SectionUtil.showDialog(this,this as IView){str,type->
                sectionTv.text = str
                weekProgressFragment.refreshOfOrgan(type)
            }
        }
    }
}
