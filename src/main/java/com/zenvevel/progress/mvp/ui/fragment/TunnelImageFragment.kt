/*
 * Shows tunnel progress totals as a bar chart and offers a button that opens a detail screen.
 * Dagger injects the presenter. On lazy load the presenter queries the totals, and its result
 * comes back through setListData to the chart.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerTunnelImageComponent
import com.zenvevel.progress.di.module.TunnelImageModule
import com.zenvevel.progress.mvp.contract.TunnelImageContract
import com.zenvevel.progress.mvp.model.entity.TunnelImageEntity
import com.zenvevel.progress.mvp.presenter.TunnelImagePresenter
import com.zenvevel.progress.mvp.ui.activity.TunnelImageDetailActivity
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.progress_fragment_tunnel_image.*

class TunnelImageFragment : IBaseFragment<TunnelImagePresenter>(), TunnelImageContract.View  {

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTunnelImageComponent
                .builder()
                .appComponent(appComponent)
                .tunnelImageModule(TunnelImageModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int = R.layout.progress_fragment_tunnel_image

    // Only the button is wired here; the chart is filled later, when the presenter returns data
    // after onLazyLoad.
    override fun initData(savedInstanceState: Bundle?) {
        detail_btn.setOnClickListener {
            launchActivity(Intent(activity, TunnelImageDetailActivity::class.java))
        }
    }

    override fun onLazyLoad() {
        mPresenter?.querySumTunnelTypeProgress()
    }

    // The presenter's result list is handed to the chart as it is, with no filtering or reshaping
    // here.
    override fun setListData(list: MutableList<TunnelImageEntity>) {
        myBarChart.setListData(list)
    }

    companion object {
        fun newInstance() = TunnelImageFragment()
    }
}
