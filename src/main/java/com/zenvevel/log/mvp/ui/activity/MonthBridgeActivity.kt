/*
 * Sets up a screen that injects its presenter through Dagger and inflates
 * log_activity_month_bridge. Its initData is empty, so nothing is loaded or bound once the layout
 * is set.
 */
package com.zenvevel.log.mvp.ui.activity

import android.os.Bundle

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerMonthBridgeComponent
import com.zenvevel.log.di.module.MonthBridgeModule
import com.zenvevel.log.mvp.contract.MonthBridgeContract
import com.zenvevel.log.mvp.presenter.MonthBridgePresenter
import com.jess.arms.di.component.AppComponent

class MonthBridgeActivity : IBaseActivity<MonthBridgePresenter>(), MonthBridgeContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Passes this activity into MonthBridgeModule as the view, then injects this activity's
        // members.
        DaggerMonthBridgeComponent.builder().appComponent(appComponent)
                .monthBridgeModule(MonthBridgeModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_month_bridge
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


}
