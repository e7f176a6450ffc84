/*
 * Shows a paged list of bridge progress for one organisation node and one day, with a refresh
 * action and a load-more action. The node and the date start from stored or current values and can
 * be changed through two pickers. Each change forces a refresh. Every request goes through
 * loadListData, which sends the current node, date and page to the presenter. The reply arrives in
 * setListData, which records the page count that limits onLoadMore. Two values configure the
 * adapter. The "type" argument is passed to setProgressType, and boType is passed to setType,
 * which refresh can change later without a new request.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerBridgeProgressDayComponent
import com.zenvevel.progress.di.module.BridgeProgressDayModule
import com.zenvevel.progress.mvp.contract.BridgeProgressDayContract
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.presenter.BridgeProgressDayPresenter
import com.zenvevel.progress.mvp.ui.adapter.BridgeProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

class BridgeProgressDayFragment : IBaseFragment<BridgeProgressDayPresenter>(), BridgeProgressDayContract.View
        , View.OnClickListener, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    // Created in initData before init is called. The !! there depends on that order.
    private var progressAdapter: BridgeProgressAdapter? = null
    // Set to the stored "permission_node_id" in initData, then replaced by whatever node the
    // section picker returns.
    private var organNode = 0
    private var boType = 1

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBridgeProgressDayComponent
                .builder()
                .appComponent(appComponent)
                .bridgeProgressDayModule(BridgeProgressDayModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_bridge_progress_day
    }

    override fun initData(savedInstanceState: Bundle?) {
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter = BridgeProgressAdapter()
        // Without arguments, the adapter keeps its own default progress type.
        arguments?.let { progressAdapter?.setProgressType(it.getInt("type")) }
        // loadListData sends the date only while this card is visible, so this line is what makes
        // the date part of every query.
        findView<CardView>(R.id.monthCard).visibility = View.VISIBLE
        findView<RelativeLayout>(R.id.rlSection).setOnClickListener(this)
        findView<LinearLayout>(R.id.llMonth).setOnClickListener(this)
        // The date text is formatted as yyyy-MM-dd. The same text is also handed to the adapter,
        // so the list header and the query use the same value.
        findView<TextView>(R.id.tvMonth).text = TimeUtil.getCurrentTime("yyyy-MM-dd")
        progressAdapter?.setTime(findView<TextView>(R.id.tvMonth).text.toString())
        progressAdapter?.setType(boType)
        findView<RefreshRecyclerView>(R.id.myRecycler).init(LinearLayoutManager(activity), progressAdapter!!, this, this, false)
    }

    override fun onLazyLoad() {
        findView<RefreshRecyclerView>(R.id.myRecycler).forceRefresh()
    }

    override fun setListData(listExt: NetListExt<BridgeProgressEntity>) {
        // Kept so that onLoadMore can stop once the page index reaches this count.
        pageCount = listExt.total_pages
        findView<RefreshRecyclerView>(R.id.myRecycler).notifyData(listExt.result)
    }

    override fun loadListData() {
        // A hidden card sends an empty string in place of a date.
        val month = if (findView<CardView>(R.id.monthCard).visibility == View.VISIBLE) {
            findView<TextView>(R.id.tvMonth).text.toString()
        } else {
            ""
        }
        // page is zero-based. onRefresh resets it to 0 and onLoadMore increments it.
        mPresenter?.queryTypeBridgeSummary(organNode, month, page)
    }

    override fun loadListError() {
        findView<RefreshRecyclerView>(R.id.myRecycler).loadFail()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The picker returns a display name s and a node id i. The node is stored before the
            // refresh, so that the new query uses it.
            R.id.rlSection -> SectionUtil.showDialog(mContext, this@BridgeProgressDayFragment) { s, i ->
                organNode = i
                findView<TextView>(R.id.tvSection).text = s
                findView<RefreshRecyclerView>(R.id.myRecycler).forceRefresh()
            }
            R.id.llMonth -> DialogUtil.showDatePickerDialog(mContext, { _, _, string ->
                findView<TextView>(R.id.tvMonth).text = string
                // The adapter's time is updated before the forced refresh, so the rows bound by
                // the new query show the chosen date.
                progressAdapter?.setTime(findView<TextView>(R.id.tvMonth).text.toString())
                findView<RefreshRecyclerView>(R.id.myRecycler).forceRefresh()
            })
        }
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // For example, with pageCount 3, loads after the first request 0 ask for pages 1 and 2.
        // The next increment makes page 3, so setNoMore is called with no request.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            findView<RefreshRecyclerView>(R.id.myRecycler).setNoMore()
        }
    }

    // Rebinds the rows already loaded with the new type. It sends no request, so the data stays
    // the same.
    fun refresh(type: Int) {
        setBoType(type)
        progressAdapter?.setType(type)
        progressAdapter?.notifyDataSetChanged()
    }

    fun setBoType(type: Int) {
        this.boType = type
    }

    companion object {
        /**
         * The type is stored as the "type" argument, which initData passes to setProgressType.
         */
        fun newInstance(type: Int): BridgeProgressDayFragment {
            val frgment = BridgeProgressDayFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            frgment.arguments = bundle
            return frgment
        }
    }

}
