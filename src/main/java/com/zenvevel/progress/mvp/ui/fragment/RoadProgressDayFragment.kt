/*
 * Shows a paged list of road progress entries for one organization node and one day. initData
 * takes the node from stored preferences and the date from today. It then gives the adapter, and
 * this fragment as the refresh and load-more callbacks, to the recycler. Every request goes
 * through loadListData to the presenter, which answers with setListData or loadListError. Picking
 * a section or a date changes that shared state and forces a reload.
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
import com.zenvevel.progress.di.component.DaggerRoadProgressDayComponent
import com.zenvevel.progress.di.module.RoadProgressDayModule
import com.zenvevel.progress.mvp.contract.RoadProgressDayContract
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import com.zenvevel.progress.mvp.presenter.RoadProgressDayPresenter
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_road_progress_day.*

import javax.inject.Inject

class RoadProgressDayFragment : IBaseFragment<RoadProgressDayPresenter>(), RoadProgressDayContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    @Inject
    lateinit var progressAdapter: RoadProgressAdapter

    private var type: Int = 0
    /**
     * Must be called before initData runs, because the type is handed to the adapter only there.
     */
    fun setType(t: Int) {
        this.type = t
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerRoadProgressDayComponent.builder().appComponent(appComponent)
            .roadProgressDayModule(RoadProgressDayModule(this)).build().inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_road_progress_day
    }

    private var organNode = 0

    override fun initData(savedInstanceState: Bundle?) {
        // The node starts as the one saved under the permission key and changes later only through
        // a section choice.
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter.setType(type)
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM-dd")
        monthCard.visibility = View.VISIBLE
        rlSection.setOnClickListener(this)
        monthCard.setOnClickListener(this)
        progressAdapter.setTime(tvMonth.text.toString())
        // This fragment is both the refresh and the load-more callback, so the recycler's gestures
        // end up in onRefresh and onLoadMore.
        myRecycler.init(LinearLayoutManager(activity), progressAdapter, this, this, true)
    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

    override fun setListData(listExt: NetListExt<RoadImageProgressEntity>) {
        this.pageCount = listExt.total_pages
        // Each result item holds a road_summary list, and all of them are flattened in order into
        // one list for the recycler.
        var datas = ArrayList<Any>()
        for (summary in listExt.result) {
            datas.addAll(summary.road_summary)
        }
        myRecycler.notifyData(datas)
    }

    override fun loadListData() {
        // The date is sent only while the date card is shown, and initData always shows it.
        mPresenter?.queryRoadProgressDetail(organNode, if (monthCard.visibility == View.VISIBLE) tvMonth.text.toString() else "", page)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // With pageCount 3, pages 0, 1 and 2 are loaded. The next load-more makes page 3, which
        // fails the check, so the recycler is told there is no more.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            myRecycler.setNoMore()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSection -> {
                SectionUtil.showDialog(mContext, this) { section_name, section_id ->
                    tvSection.text = section_name
                    organNode = section_id
                    myRecycler.forceRefresh()
                }
            }
            R.id.monthCard -> {
                DialogUtil.showDatePickerDialog(mContext, { _, _, str ->
                    tvMonth.text = str
                    // The adapter keeps its own copy of the date, so it is updated before the
                    // reload.
                    progressAdapter.setTime(tvMonth.text.toString())
                    myRecycler.forceRefresh()
                })
            }
        }
    }

    companion object {
        fun newInstance(): RoadProgressDayFragment {
            return RoadProgressDayFragment()
        }
    }
}
