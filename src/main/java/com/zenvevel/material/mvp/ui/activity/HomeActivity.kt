/*
 * Builds the material home's tabs from an ordered map from permission module to tab title and
 * fragment factory. It asks which of those modules the account may query and attaches only the
 * granted tabs to the view pager. linkedMapOf keeps insertion order, so tabs always follow the
 * listed order whatever order the permission result has. With no module granted the activity
 * finishes.
 */
package com.zenvevel.material.mvp.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil.Action.QUERY
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.material.R
import com.zenvevel.material.di.component.DaggerHomeComponent
import com.zenvevel.material.di.module.HomeModule
import com.zenvevel.material.mvp.contract.HomeContract
import com.zenvevel.material.mvp.presenter.HomePresenter
import com.zenvevel.material.mvp.ui.fragment.ApproachFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import com.zenvevel.material.mvp.ui.fragment.PriceFragment
import kotlinx.android.synthetic.main.material_activity_home.*

/** The material home (物资管理): one tab for each part the account may see, in a fixed order. */
@Route(path = "/material/HomeActivity")
class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View {

    override fun initView(savedInstanceState: Bundle?) = R.layout.material_activity_home

    // Tells the base activity that this screen hosts fragments.
    override fun useFragment() = true

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(HomeModule(this)).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.material_title)
        viewPager.setScanScroll(false)
        // Factories are lambdas, so a fragment is created only for a tab that is shown.
        val tabs = linkedMapOf<ModuleParentEng, Pair<Int, () -> Fragment>>(
                ModuleParentEng.MaterialSummary to (R.string.material_tab_statistic to { MaterialFragment.newInstance() }),
                ModuleParentEng.FristMaterial to (R.string.material_tab_frist to { MaterialIntoFragment() }),
                ModuleParentEng.PriceTrend to (R.string.material_tab_price to { PriceFragment.newInstance() }),
                ModuleParentEng.MaterialManagementInventoryCheck to (R.string.material_tab_approach to { ApproachFragment() }),
                ModuleParentEng.MaterialManagementUsageStatistics to (R.string.material_tab_warn to { MaterialWarnFragment() })
        )
        queryPermission(baseContext, tabs.keys.toTypedArray(), QUERY, true, false) { granted ->
            val shown = tabs.filterKeys { granted?.contains(it) == true }.values
            // With nothing to show, the screen closes instead of showing an empty pager.
            if (shown.isEmpty()) finish()
            else tabLayout.attachViewPager(viewPager, shown.map { getString(it.first) }, shown.map { it.second() }, this)
        }
    }
}
