/*
 * Shows a list of bridge type summaries and opens a detail screen for the one tapped. Dagger
 * injects the adapter in setupFragmentComponent, and initData then attaches it to the
 * RefreshRecyclerView. On lazy load the presenter is asked for the summary of the stored
 * permission node. It answers through setData, which keeps only the entries with
 * bridge_detail_type 100, 101 or 102 and replaces the list with them. The list has no refresh or
 * load-more callbacks, so this single query supplies all of its content.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerBridgeImageComponent
import com.zenvevel.progress.di.module.BridgeImageModule
import com.zenvevel.progress.mvp.contract.BridgeImageContract
import com.zenvevel.progress.mvp.model.entity.BridgeImageEntity
import com.zenvevel.progress.mvp.model.entity.TypeSummary
import com.zenvevel.progress.mvp.model.report.BridgeImageReport
import com.zenvevel.progress.mvp.presenter.BridgeImagePresenter
import com.zenvevel.progress.mvp.ui.activity.BridgeImageDetailActivity
import com.zenvevel.progress.mvp.ui.adapter.BridgeImageAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import javax.inject.Inject

class BridgeImageFragment : IBaseFragment<BridgeImagePresenter>(), BridgeImageContract.View
        , RefreshRecyclerView.OnItemChildClickCallBack {
    // This is lateinit and is assigned only by the inject call in setupFragmentComponent. That
    // call has to run before initData or onItemChildClick read it.
    @Inject
    lateinit var mAdapter: BridgeImageAdapter

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBridgeImageComponent
                .builder()
                .appComponent(appComponent)
                .bridgeImageModule(BridgeImageModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_bridge_image
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The two nulls leave out the refresh and load-more callbacks. Only child clicks are
        // routed back to this fragment.
        findView<RefreshRecyclerView>(R.id.myRecycler).init(LinearLayoutManager(activity), mAdapter, null, null, false, OnItemChildClickCallBack = this)
    }

    // clickId is not checked, so a tap on any child view of a row opens the same detail screen.
    override fun onItemChildClick(position: Int, clickId: Int) {
        val item = mAdapter.data[position]
        val intent = Intent(activity, BridgeImageDetailActivity::class.java)
        // The detail screen receives the tapped summary's bridge_detail_type under the key
        // "boType".
        intent.putExtra("boType", item.bridge_detail_type)
        launchActivity(intent)
    }

    // All other types are dropped. If nothing matches, an empty list is still passed to
    // setNewData, which clears whatever was shown before.
    override fun setData(entity: BridgeImageEntity) {
        val typeSummary = arrayListOf<TypeSummary>()
        entity.type_summary.forEach {
            if (it.bridge_detail_type == 100 || it.bridge_detail_type == 101 || it.bridge_detail_type == 102) {
                typeSummary.add(it)
            }
        }
        findView<RefreshRecyclerView>(R.id.myRecycler).setNewData(typeSummary)
    }

    override fun onLazyLoad() {
        // The node id comes from the value stored under "permission_node_id". The safe call skips
        // the query entirely while mPresenter is null.
        mPresenter?.querySumBridgeTypeSummary(BridgeImageReport(DataHelper.getIntergerSF(mContext, "permission_node_id"), 1))
    }

    companion object {
        fun newInstance(): BridgeImageFragment {
            return BridgeImageFragment()
        }
    }
}
