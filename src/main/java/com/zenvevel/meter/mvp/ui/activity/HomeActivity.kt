/*
 * Hosts the meter module's tabbed home screen, a sliding tab bar bound to a pager of fragments.
 * initData builds the fragment list first. It then reads the tab titles from the meter_type string
 * array and hands the pager, titles and fragments to the tab layout.
 */
package com.zenvevel.meter.mvp.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.widget.HViewPager
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.meter.R
import com.zenvevel.meter.di.component.DaggerHomeComponent
import com.zenvevel.meter.di.module.HomeModule
import com.zenvevel.meter.mvp.contract.HomeContract
import com.zenvevel.meter.mvp.presenter.HomePresenter
import com.zenvevel.meter.mvp.ui.fragment.MeasurePayFragment
import com.jess.arms.di.component.AppComponent

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.meter_activity_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        initFragments()
        val tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        val pager = findViewById<HViewPager>(R.id.viewPager)
        val moduleTitles = resources.getStringArray(R.array.meter_type)
        // Titles and fragments are matched by position, and the list holds a single
        // MeasurePayFragment.
        tabLayout.attachViewPager(pager, moduleTitles.toMutableList(), fragments, this)
    }

    private fun initFragments(){
        // Clearing first keeps a repeated call from adding a second copy of the fragment.
        fragments.clear()
        fragments.add(MeasurePayFragment.newInstance())
    }

    override fun useFragment(): Boolean {
        return true
    }
}
