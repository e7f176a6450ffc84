/*
 * Hosts the daily inspection list fragment and routes header and tile clicks to the other safety
 * screens. Adding an inspection is gated by a permission check, while the three list entries open
 * SafeListActivity with a type code.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerMainComponent
import com.zenvevel.safe.di.module.MainModule
import com.zenvevel.safe.mvp.contract.MainContract
import com.zenvevel.safe.mvp.presenter.MainPresenter
import com.zenvevel.safe.mvp.ui.fragment.DailyInspectionFragment

/** 安全管理: the daily inspection list, and the entries of the other safety screens. */
class MainActivity : IBaseActivity<MainPresenter>(), MainContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMainComponent.builder().appComponent(appComponent).mainModule(MainModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_main

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_manager)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second list.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.layoutList, DailyInspectionFragment()).commit()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> PermissionOperateUtil.queryPermission(this, PermissionOperateUtil.ModuleParentEng.SafeDailyInspection,
                PermissionOperateUtil.Action.UPLOAD) { if (it) NavigateUtil.navigation(this, "/safe/InspectionAddActivity") }
            R.id.tvReport -> launchActivity(Intent(this, SafeReportActivity::class.java))
            R.id.tvEducation -> launchActivity(Intent(this, SafeEducationActivity::class.java))
            // These type codes are the same values SafeListPresenter.query switches on.
            R.id.tvCapture -> launchActivity(SafeListActivity.newsIntent(this, 1))
            R.id.tvRectify -> launchActivity(SafeListActivity.newsIntent(this, 2))
            R.id.tvScore -> launchActivity(SafeListActivity.newsIntent(this, 3))
        }
    }
}
