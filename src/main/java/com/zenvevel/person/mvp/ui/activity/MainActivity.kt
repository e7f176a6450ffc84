/*
 * Hosts the person home's two tabs. Dagger injects the managers and labour fragments, initData
 * pairs each with its tab title in a fixed order, and a FragmentPagerAdapter serves them to the
 * ViewPager, which the TabLayout then mirrors. The screen itself loads no data.
 */
package com.zenvevel.person.mvp.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerMainComponent
import com.zenvevel.person.di.module.MainModule
import com.zenvevel.person.mvp.contract.MainContract
import com.zenvevel.person.mvp.presenter.MainPresenter
import com.zenvevel.person.mvp.ui.fragment.LabourFragment
import com.zenvevel.person.mvp.ui.fragment.ManagerFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.person_activity_main.*
import javax.inject.Inject

/** The person home (/personnel/MainActivity): the managers and labour tabs. */
class MainActivity : IBaseActivity<MainPresenter>(), MainContract.View {

    /**
     * Injected, not created in initData, so these instances are the ones the pager shows.
     */
    @Inject
    lateinit var managerFragment: ManagerFragment

    @Inject
    lateinit var labourFragment: LabourFragment

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMainComponent.builder()
            .appComponent(appComponent)
            .mainModule(MainModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_main

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.person_title)
        // The order of this list sets both the tab order and the titles: the managers tab at
        // position 0 and the labour tab at position 1.
        val pages = listOf(managerFragment to R.string.person_manager, labourFragment to R.string.person_labour)
        // getItem returns the same injected instance every time, and getCount is the list size, so
        // both stay correct if a page is added to the list.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = pages[position].first
            override fun getCount() = pages.size
            override fun getPageTitle(position: Int) = getString(pages[position].second)
        }
        // Tabs take their titles from getPageTitle and must be linked after the adapter is set.
        tabLayout.setupWithViewPager(viewPager)
    }
}
