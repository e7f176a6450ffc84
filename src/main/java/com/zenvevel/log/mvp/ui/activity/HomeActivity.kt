/*
 * Hosts three report pages in a tab-linked pager. A button opens the upload screen for the visible
 * page and its type, but only after a permission check passes. initData must build the fragments
 * list before attachViewPager reads it. Each fragment's position is also the page index that
 * btnClick switches on. Every launch carries the page's selected time under the "time" extra.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.fragment.type
import com.zenvevel.log.mvp.ui.fragment.selTime
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil.Action
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerHomeComponent
import com.zenvevel.log.di.module.HomeModule
import com.zenvevel.log.mvp.contract.HomeContract
import com.zenvevel.log.mvp.presenter.HomePresenter
import com.zenvevel.log.mvp.ui.fragment.LogListFragment
import com.zenvevel.log.mvp.ui.fragment.LogWeekFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_home.*

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, OnTabSelectListener {
    // Filled once by initFragments in the order list, week, list. That order must match the tab
    // titles and the index branches in btnClick, which casts by position.
    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this activity passed into HomeModule as the view, then
        // injects this activity's members.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(HomeModule(this)).build().inject(this)
    }

    override fun useFragment(): Boolean = true

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.log_activity_home

    override fun initData(savedInstanceState: Bundle?) {
        initFragments()

        myViewPager.setScanScroll(false)
        // Tab titles come from the log_report_type array and are paired with the fragments by
        // position, so the array and the list must have the same order.
        tabLayout.attachViewPager(myViewPager, resources.getStringArray(R.array.log_report_type).toMutableList(), fragments, this)
        tabLayout.setOnTabSelectListener(this)
    }

    // Tab changes need no action here, because btnClick reads the pager's current item when
    // pressed.
    override fun onTabSelect(position: Int) {

    }

    override fun onTabReselect(position: Int) {
    }

    private fun initFragments() {
        // Pages 0 and 2 reuse LogListFragment with arguments 3 and 1. Page 1 is the only
        // LogWeekFragment.
        fragments.add(LogListFragment.newInstance(3))
        fragments.add(LogWeekFragment.newInstance())
        fragments.add(LogListFragment.newInstance(1))
    }

    // Public and taking a View, the shape of a click handler named from a layout's onClick
    // attribute.
    fun btnClick(view: View) {
        val currentItem = myViewPager.currentItem
        val intent = Intent()

        // Reads the selected time and type from the visible fragment. The else branch casts to
        // LogWeekFragment, which matches the list because index 1 is the only entry that is not a
        // LogListFragment.
        val type: Int = when (fragments[currentItem]) {
            is LogListFragment -> {
                val fragment = (fragments[currentItem] as LogListFragment)
                intent.putExtra("time", fragment.selTime)
                fragment.type
            }

            else -> {
                val fragment = (fragments[currentItem] as LogWeekFragment)
                intent.putExtra("time", fragment.selTime)
                fragment.type
            }
        }

        // The page index picks a trio of ModuleParentEng values and target screens, and type picks
        // within it: 0 takes the first, 1 the second, any other value the third. For example, page
        // 2 with type 1 checks BridgeLog and opens DayBridgeReportActivity. An index outside 0..2
        // does nothing.
        when (currentItem) {
            0 -> {
                val engs = arrayOf(ModuleParentEng.TunnelMonthLog, ModuleParentEng.BridgeMonth, ModuleParentEng.RoadMonthLog)
                when (type) {
                    // queryPermission answers through the callback. The screen opens only when it
                    // passes true, and on false this code shows nothing and stays here.
                    0 -> queryPermission(baseContext, engs[0], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, MonthTunnelActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    1 -> queryPermission(baseContext, engs[1], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, MonthBridgeReportActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    else -> queryPermission(baseContext, engs[2], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, MonthRoadReportActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                }
            }
            1 -> {
                val engs = arrayOf(ModuleParentEng.TunnelWeekPlan, ModuleParentEng.BridgeWeekPlan, ModuleParentEng.RoadWeekPlan)
                when (type) {
                    0 -> queryPermission(baseContext, engs[0], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, WeekTunnelActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    1 -> queryPermission(baseContext, engs[1], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, WeekBridgeActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    else -> queryPermission(baseContext, engs[2], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, WeekRoadActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                }
            }
            2 -> {
                val engs = arrayOf(ModuleParentEng.TunnelLog, ModuleParentEng.BridgeLog, ModuleParentEng.RoadLog)
                when (type) {
                    0 -> queryPermission(baseContext, engs[0], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, DayTunnelActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    1 -> queryPermission(baseContext, engs[1], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, DayBridgeReportActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                    else -> queryPermission(baseContext, engs[2], Action.UPLOAD) {
                        if (it) {
                            intent.setClass(this, DayRoadReportActivity::class.java)
                            launchActivity(intent)
                        }
                    }
                }
            }
        }
    }


}
