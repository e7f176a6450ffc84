/*
 * Shows a paged, pull-to-refresh list of road progress summaries, optionally filtered by month.
 * Dagger injects the adapter, and initData reads the stored organ node and wires the recycler to
 * this fragment. The recycler calls back onRefresh and onLoadMore, and both reach the presenter
 * through loadListData. The presenter answers with setListData or loadListError. Picking a section
 * or a month changes the shared state and forces a reload from the first page.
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
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerRoadProgressMonthComponent
import com.zenvevel.progress.di.module.RoadProgressMonthModule
import com.zenvevel.progress.mvp.contract.RoadProgressMonthContract
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import com.zenvevel.progress.mvp.presenter.RoadProgressMonthPresenter
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_road_progress_month.*

import javax.inject.Inject

class RoadProgressMonthFragment : IBaseFragment<RoadProgressMonthPresenter>(), RoadProgressMonthContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    @Inject
    lateinit var progressAdapter: RoadProgressAdapter
    private var type = 0
    private var organNode = 0

    /**
     * Must be called before initData, which reads type to set up the adapter and to decide whether
     * the month card is shown.
     */
    fun setType(t: Int) {
        type = t
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerRoadProgressMonthComponent.builder()
                .appComponent(appComponent)
                .roadProgressMonthModule(RoadProgressMonthModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int = R.layout.progress_fragment_road_progress_month

    override fun initData(savedInstanceState: Bundle?) {
        // The starting organ node comes from stored preferences; the section dialog can replace it
        // later.
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter.setType(type)
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        // The month filter is only shown for type 1
        if (type == 1) monthCard.visibility = View.VISIBLE else monthCard.visibility = View.GONE
        rlSection.setOnClickListener(this)
        monthCard.setOnClickListener(this)
        // Keeps the adapter's time in step with the shown month; the month dialog repeats this on
        // each change.
        progressAdapter.setTime(tvMonth.text.toString())
        // This fragment serves as both the refresh callback and the load-more callback.
        myRecycler.init(LinearLayoutManager(activity), progressAdapter, this, this, true)
    }

    /**
     * Forcing a refresh goes through onRefresh, so the first load always starts at page 0.
     */
    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

    override fun setListData(listExt: NetListExt<RoadImageProgressEntity>) {
        pageCount = listExt.total_pages
        val list = ArrayList<Any>()
        // Each result entry holds its own road_summary list; these are flattened in order into one
        // list for the recycler.
        listExt.result.forEach { list.addAll(it.road_summary) }
        myRecycler.notifyData(list)
    }

    override fun loadListData() {
        // An empty month is sent whenever the month card is hidden, which is every type other than
        // 1.
        val month = if (monthCard.visibility == View.VISIBLE) tvMonth.text.toString() else ""
        mPresenter?.queryRoadProgressDetail(organNode, month, page)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        page += 1
        // page is advanced before the check: with total_pages 3, pages 0, 1 and 2 load, then the
        // next call sets page to 3 and marks the list as having no more.
        if (page < pageCount) loadListData() else myRecycler.setNoMore()
    }

    companion object {
        fun newInstance() = RoadProgressMonthFragment()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> {
                SectionUtil.showDialog(mContext, this) { section, node ->
                    this.tvSection.text = section
                    // The picked node replaces the stored one for later queries, and the list
                    // reloads from page 0.
                    organNode = node
                    myRecycler.forceRefresh()
                }
            }
            R.id.monthCard -> {
                DialogUtil.showMonthDialog(mContext, object : DatePickerMonthDialog.OnMonthSelectedListener {
                    override fun onMonthSelected(ints: IntArray?, strs: Array<out String>?, month: String) {
                        tvMonth.text = month
                        progressAdapter.setTime(tvMonth.text.toString())
                        myRecycler.forceRefresh()
                    }
                })
            }
        }
    }
}
