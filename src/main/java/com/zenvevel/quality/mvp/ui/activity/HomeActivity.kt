/*
 * Home screen of the quality module. It injects its presenter, turns off paging on the view pager,
 * then asks for query permission on three modules and builds one tab per module that comes back.
 * The tab lists are put together only inside the permission callback, so the pager stays empty
 * until that answer arrives. If nothing is granted, the screen closes itself.
 */
package com.zenvevel.quality.mvp.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil.Action.QUERY
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.ProcedureInspect
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.QualityDailyInspection
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.QualityInspectionReport
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.quality.R
import com.zenvevel.quality.di.component.DaggerHomeComponent
import com.zenvevel.quality.di.module.HomeModule
import com.zenvevel.quality.mvp.contract.HomeContract
import com.zenvevel.quality.mvp.presenter.HomePresenter
import com.zenvevel.quality.mvp.ui.fragment.ProcessFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityAssessmentFragment
import com.zenvevel.quality.mvp.ui.fragment.QualityInspectionFragment
import kotlinx.android.synthetic.main.quality_activity_home.*

/** 质量管理 ("/quality/HomeActivity"): a tab for each of 日常巡检, 质量考核 and 工序报验 the account may see. */
class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Dagger builds the component with this activity as the view of HomeModule and injects it
        // before the presenter is used.
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(HomeModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.quality_activity_home

    override fun useFragment() = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.quality_title)
        viewPager.setScanScroll(false)
        val engs = arrayOf(QualityDailyInspection, QualityInspectionReport, ProcedureInspect)
        // The two booleans are passed to queryPermission as given. Tabs follow the order of
        // granted, not the order of engs.
        queryPermission(baseContext, engs, QUERY, true, false) { granted ->
            if (granted.isNullOrEmpty()) return@queryPermission finish()
            val titles = mutableListOf<String>()
            val fragments = mutableListOf<Fragment>()
            // Any value other than the first two maps to the process tab. titles and fragments
            // grow in step, so index i of one always matches index i of the other.
            for (eng in granted) when (eng) {
                QualityDailyInspection -> {
                    titles += getString(R.string.quality_tab_inspection)
                    fragments += QualityInspectionFragment()
                }
                QualityInspectionReport -> {
                    titles += getString(R.string.quality_tab_assessment)
                    fragments += QualityAssessmentFragment()
                }
                else -> {
                    titles += getString(R.string.quality_tab_process)
                    fragments += ProcessFragment()
                }
            }
            // The pager is attached only once both lists are complete, with this activity passed
            // as the last argument.
            tabLayout.attachViewPager(viewPager, titles, fragments, this)
        }
    }
}
