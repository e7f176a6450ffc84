/*
 * Shows a tabbed screen whose tabs depend on which of two modules the user may query. Dagger fills
 * the two tab fragments into injected fields when setupActivityComponent runs. initData then asks
 * PermissionOperateUtil for the permitted module codes. In its callback, each code becomes a title
 * and fragment pair, and both lists are attached to the tab layout and view pager. If no module is
 * permitted, the activity closes instead.
 */
package com.zenvevel.dataAnalysis.mvp.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.dataAnalysis.R
import com.zenvevel.dataAnalysis.di.component.DaggerMainComponent
import com.zenvevel.dataAnalysis.di.module.MainModule
import com.zenvevel.dataAnalysis.mvp.contract.MainContract
import com.zenvevel.dataAnalysis.mvp.presenter.MainPresenter
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ChangeApprovalFragment
import com.zenvevel.dataAnalysis.mvp.ui.fragment.ProjectProgressFragment
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject

class MainActivity: IBaseActivity<MainPresenter>(), MainContract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        // Fills the lateinit fragment fields below; the permission callback reads them, so reading
        // them before this inject call would throw.
        DaggerMainComponent.builder().appComponent(appComponent).mainModule(MainModule(this)).build().inject(this)
    }
    @Inject //变更审批
    lateinit var changeApprovalFragment: ChangeApprovalFragment
    @Inject //项目进度
    lateinit var projectProgressFragment: ProjectProgressFragment
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.data_analysis_activity_data_analysis_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        val engs = arrayOf(PermissionOperateUtil.ModuleParentEng.ProjectSchedule, PermissionOperateUtil.ModuleParentEng.ChangeManageChangeStat)
        // The callback receives the permitted codes, and the tabs follow the order of that list
        // rather than the order of engs.
        PermissionOperateUtil.queryPermission(baseContext, engs, PermissionOperateUtil.Action.QUERY) {
            // No permitted modules: nothing to show
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }

            for (eng in it) {
                // Any code other than engs[0] becomes the change approval tab, and a repeated code
                // would add the same fragment instance twice.
                if (eng == engs[0]) {
                    titles.add(resources.getString(R.string.data_analysis_project_progress))
                    fragments.add(projectProgressFragment)
                } else {
                    titles.add(resources.getString(R.string.data_analysis_change_approval))
                    fragments.add(changeApprovalFragment)
                }
            }

            findViewById<SlidingTabLayout>(R.id.tabLayout).attachViewPager(findViewById<ViewPager>(R.id.myViewPager), titles, fragments, this)
        }
    }

    override fun useFragment(): Boolean {
        return true
    }
}
