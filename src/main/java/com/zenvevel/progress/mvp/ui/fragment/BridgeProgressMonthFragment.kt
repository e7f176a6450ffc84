/*
 * Shows a paged, refreshable list of bridge progress entries, filtered by an organisation node
 * and, for type 1, by a month. initData reads the node from shared preferences, sets up the
 * adapter and month label, and hands the recycler this fragment as its refresh and load-more
 * callback. Every fetch goes through loadListData to the presenter, which answers with setListData
 * or loadListError. The section and month dialogs change a filter and then force a refresh, which
 * starts again at page 0.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerBridgeProgressMonthComponent
import com.zenvevel.progress.di.module.BridgeProgressMonthModule
import com.zenvevel.progress.mvp.contract.BridgeProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.presenter.BridgeProgressMonthPresenter
import com.zenvevel.progress.mvp.ui.adapter.BridgeProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_bridge_progress_month.view.*

/**
 * Use the [BridgeProgressMonthFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BridgeProgressMonthFragment : IBaseFragment<BridgeProgressMonthPresenter>(), BridgeProgressMonthContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    private var progressAdapter: BridgeProgressAdapter? = null

    // Starts from the saved "permission_node_id" preference and is replaced by the node picked in
    // the section dialog.
    private var organNode = 0
    // Defaults to 1 and reaches the adapter in initData, so calling setBoType before initData
    // changes the first rendering.
    private var boType = 1

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBridgeProgressMonthComponent
            .builder()
            .appComponent(appComponent)
            .bridgeProgressMonthModule(BridgeProgressMonthModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_bridge_progress_month
    }

    override fun initData(savedInstanceState: Bundle?) {
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter = BridgeProgressAdapter()
        // Missing arguments give null, which leaves the adapter type unchanged and hides the month
        // card, since null is not 1.
        val type = arguments?.getInt("type", 0)
        type?.let {
            progressAdapter?.progressType = it
        }
        // The month picker is only shown for type 1
        if (type != 1) {
            view!!.monthCard.visibility = View.GONE
        } else {
            view!!.monthCard.visibility = View.VISIBLE
        }

        view!!.rlSection.setOnClickListener(this)
        view!!.llMonth.setOnClickListener(this)

        view!!.tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        // The adapter keeps its own copy of the month text, so the month dialog below updates
        // both.
        progressAdapter?.time = view!!.tvMonth.text.toString()

        progressAdapter?.setType(boType)

        // Must run after the adapter is configured, because the recycler receives the finished
        // adapter here.
        view!!.myRecycler.init(LinearLayoutManager(activity), progressAdapter!!, this, this, false)
    }

    override fun onLazyLoad() {
        view!!.myRecycler.forceRefresh()
    }

    override fun setListData(listExt: NetListExt<BridgeProgressEntity>) {
        // Read by onLoadMore to decide whether another page exists.
        pageCount = listExt.total_pages
        view!!.myRecycler.notifyData(listExt.result)
    }

    override fun loadListData() {
        // A hidden month card sends an empty month, so the query is not filtered by month.
        val month = if (view!!.monthCard.visibility == View.VISIBLE) view!!.tvMonth.text.toString() else ""
        mPresenter?.queryTypeBridgeSummary(organNode, month, page)
    }

    override fun loadListError() {
        view!!.myRecycler.loadFail()
    }

    override fun onRefresh() {
        // Pages are zero-based, so a refresh always asks for the first page again.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With total_pages 3, pages 0 to 2 load; the next call raises page to 3 and marks the list
        // as having no more.
        page++
        if (page < pageCount) loadListData() else view!!.myRecycler.setNoMore()
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.rlSection -> SectionUtil.showDialog(mContext, this) { name, node ->
                organNode = node
                view!!.tvSection.text = name
                view!!.myRecycler.forceRefresh()
            }

            R.id.llMonth -> DialogUtil.showMonthDialog(mContext) { indexes, startArray, startValue ->
                view!!.tvMonth.text = startValue
                progressAdapter?.time = view!!.tvMonth.text.toString()
                view!!.myRecycler.forceRefresh()
            }
        }

    }


    // Redraws the existing rows for a new type without fetching data again.
    fun refresh(type: Int) {
        this.boType = type
        progressAdapter?.setType(type)
        progressAdapter?.notifyDataSetChanged()
    }

    // Only stores the type; the adapter picks it up in initData or on the next refresh call.
    fun setBoType(type: Int) {
        this.boType = type
    }

    companion object {

        /**
         * The type set here is read in initData and decides whether the month filter is shown.
         */
        fun newInstance(type: Int): BridgeProgressMonthFragment {
            val fragment = BridgeProgressMonthFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

    }
}
