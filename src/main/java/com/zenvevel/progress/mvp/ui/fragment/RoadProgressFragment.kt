/*
 * Shows a paged list of road progress summaries for a chosen organization node, month and week.
 * initData reads the stored node id, shows the current month and asks the presenter for that
 * month's weeks. setWeekList labels the weeks and picks the first one through onSel, which stores
 * it and forces a refresh. Refresh and load-more then go through getListData to the presenter, and
 * setListData flattens each result's road_summary into the recycler. Choosing a month fetches its
 * weeks again, and refreshOfOrgan swaps the node and refreshes.
 */
package com.zenvevel.progress.mvp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerRoadProgressComponent
import com.zenvevel.progress.di.module.RoadProgressModule
import com.zenvevel.progress.mvp.contract.RoadProgressContract
import com.zenvevel.progress.mvp.model.entity.RoadImageProgressEntity
import com.zenvevel.progress.mvp.presenter.RoadProgressPresenter
import com.zenvevel.progress.mvp.ui.adapter.RoadProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_road_progress.*

import javax.inject.Inject

class RoadProgressFragment : IBaseFragment<RoadProgressPresenter>(), RoadProgressContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    @Inject
    lateinit var progressAdapter: RoadProgressAdapter
    /**
     * Passed to the adapter in initData, so setType has an effect only if it is called before
     * initData runs.
     */
    private var type: Int = 0
    private var weekInformE: WeekInformE? = null
    /**
     * Node id sent with every detail query, first read from stored preferences and later replaced
     * by refreshOfOrgan.
     */
    private var organNode = 0

    companion object {
        fun newInstance(): RoadProgressFragment =
            RoadProgressFragment().apply { }
    }


    fun setType(type: Int) {
        this.type = type
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerRoadProgressComponent
            .builder()
            .appComponent(appComponent)
            .roadProgressModule(RoadProgressModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.progress_fragment_road_progress

    override fun initData(savedInstanceState: Bundle?) {
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter.setType(type)
        rlTime.setOnClickListener(this)
        // The month shown is a year-month string, and the same text is sent to the week query.
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        mPresenter?.queryWeekInform(tvMonth.text.toString())
        myRecycler.init(LinearLayoutManager(activity), progressAdapter, this, this, true)
    }

    override fun loadListData() {
    }

    override fun onRefresh() {
        page = 0
        getListData()
    }

    private fun getListData() {
        // Until a week has been picked, refreshes fetch nothing, so the list waits for the week
        // query to finish.
        weekInformE ?: return
        mPresenter?.queryRoadProgressDetail(organNode, weekInformE!!, page)
    }

    override fun setListData(listExt: NetListExt<RoadImageProgressEntity>) {
        // Kept for onLoadMore, which stops paging once page reaches this total.
        pageCount = listExt.total_pages

        val list: ArrayList<Any> = arrayListOf()
        // Every result adds all of its road_summary items, so the adapter gets one flat list in
        // place of the result entities.
        listExt.result.forEach {
            list.addAll(it.road_summary)
        }
        myRecycler.notifyData(list)
    }

    override fun onLoadMore() {
        // Pages count from 0, so with total_pages 3 pages 0, 1 and 2 are loaded, and the next
        // increment to 3 ends paging.
        page++
        if (page < pageCount) {
            getListData()
        } else {
            myRecycler.setNoMore()
        }
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }


    //组织选择
    fun refreshOfOrgan(mOrganId: Int) {
        this.organNode = mOrganId
        myRecycler.forceRefresh()
    }

    //月份选择
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlTime -> {
                DialogUtil.showMonthDialog(mContext) {ints, strings, date ->
                    tvMonth.text = date

                    //更新完日期后获取周信息
                    mPresenter?.queryWeekInform(date)
                }

            }
        }
    }


    //设置 周 list
    override fun setWeekList(netListExt: NetListExt<WeekInformE>) {
        val resultList = netListExt.result

        // A null or empty week list keeps the earlier week, its label and its click handler.
        if (resultList == null || resultList.isEmpty()) {
            return
        }

        val strList: ArrayList<String> = arrayListOf()
        for (i in 0 until netListExt.result.size) {
            strList.add(
                String.format(
                    "第%d周（%s 至 %s）", netListExt.result[i].week_plan_serial, netListExt.result[i].week_plan_start.substring(5),
                    netListExt.result[i].week_plan_end.substring(5)
                )
            )
        }
        // The handler is replaced on each week load, and checkId maps straight into result because
        // the labels were built in the same order.
        tvWeekDate.setOnClickListener {
            DialogUtil.showSinglePickDialog(mContext, "", strList) { selStr, checkId ->
                onSel(netListExt.result[checkId])
            }
        }
        // Picks the first week by default, and this refresh loads the list.
        onSel(netListExt.result[0])
    }

    fun onSel(weekInformE: WeekInformE) {
        tvWeekDate.text = String.format(
            "第%d周（%s 至 %s）", weekInformE.week_plan_serial, weekInformE.week_plan_start.substring(5),
            weekInformE.week_plan_end.substring(5)
        )

        this.weekInformE = weekInformE
        // The adapter gets the same week label that is shown in tvWeekDate.
        progressAdapter.setTime(tvWeekDate.text.toString())
        myRecycler.forceRefresh()
    }
}
