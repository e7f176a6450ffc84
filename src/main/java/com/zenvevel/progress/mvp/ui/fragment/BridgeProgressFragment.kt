/*
 * Shows a paged list of bridge progress summaries for a department node and a chosen week.
 * initData reads the stored node, builds the adapter, sets the month label to the current month
 * and asks the presenter for that month's weeks. setWeekList builds the week picker and selects
 * the first week through onSel, which stores the week and forces a refresh. onRefresh and
 * onLoadMore call getListData, which queries the presenter with node, week and page; setListData
 * and loadListError feed the results back into the recycler.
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
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.progress.R
import com.zenvevel.progress.di.component.DaggerBridgeProgressComponent
import com.zenvevel.progress.di.module.BridgeProgressModule
import com.zenvevel.progress.mvp.contract.BridgeProgressContract
import com.zenvevel.progress.mvp.model.entity.BridgeProgressEntity
import com.zenvevel.progress.mvp.presenter.BridgeProgressPresenter
import com.zenvevel.progress.mvp.ui.adapter.BridgeProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_bridge_progress.*

class BridgeProgressFragment : IBaseFragment<BridgeProgressPresenter>(), BridgeProgressContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {
    // Created in initData and force-unwrapped when the recycler is initialised, so initData must
    // run before any list call.
    private var progressAdapter: BridgeProgressAdapter? = null
    // Stays null until setWeekList selects a week; getListData returns early while it is null, so
    // refreshes before the weeks arrive load nothing.
    private var weekInformE: WeekInformE? = null //当前周
    // Starts from the stored "permission_node_id" value and is replaced by refreshOfOrgan.
    private var organNode: Int = 0 //弹窗选择的部门节点
    // setBoType only stores the value; the adapter sees it in initData or through refresh.
    private var boType = 1 //弹窗选择的工程类型

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBridgeProgressComponent.builder()
            .appComponent(appComponent)
            .bridgeProgressModule(BridgeProgressModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_bridge_progress
    }

    override fun initData(savedInstanceState: Bundle?) {
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        progressAdapter = BridgeProgressAdapter()
        // A missing "type" argument gives 0; if arguments is null the adapter's progress type is
        // never set.
        arguments?.getInt("type", 0)?.let {
            progressAdapter?.setProgressType(it)
        }
        rlTime.setOnClickListener(this)
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        // The list load is chained behind this: the weeks arrive in setWeekList, which selects a
        // week and refreshes.
        mPresenter?.queryWeekInform(tvMonth.text.toString())
        progressAdapter?.setType(boType)
        myRecycler.init(LinearLayoutManager(activity), progressAdapter!!, this, this, false)

    }

    override fun onRefresh() {
        page = 0
        getListData()
    }

    override fun onLoadMore() {
        // The page is incremented before the check, e.g. with pageCount 3 pages 0, 1 and 2 load,
        // and the next call only marks no more.
        page++
        if (page < pageCount) {
            getListData()
        } else {
            myRecycler.setNoMore()
        }
    }

    private fun getListData() {
        weekInformE ?: return
        mPresenter?.queryTypeBridgeSummary(organNode, weekInformE!!, getPage())
    }

    override fun setListData(listExt: NetListExt<BridgeProgressEntity>) {
        // pageCount is taken from every response, so the load-more limit follows the latest
        // total_pages.
        pageCount = listExt.total_pages
        myRecycler.notifyData(listExt.result)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    // Only changes how the adapter displays rows and redraws them; no data is reloaded.
    fun refresh(type: Int) {
        this.boType = type
        progressAdapter?.setType(boType)
        progressAdapter?.notifyDataSetChanged()
    }

    fun setBoType(type: Int) {
        boType = type
    }

    override fun onLazyLoad() {
        myRecycler.forceRefresh()
    }

    override fun loadListData() {
    }

    fun refreshOfOrgan(mOrganId: Int) {
        organNode = mOrganId
        // Reloads with the new node and the currently selected week.
        myRecycler.forceRefresh()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rlTime) {
            // A new month requests its weeks, and setWeekList then resets the selection to that
            // month's first week.
            DialogUtil.showMonthDialog(mContext, DatePickerMonthDialog.OnMonthSelectedListener { ymd, ymdStr, month ->
                tvMonth.text = month
                mPresenter?.queryWeekInform(month)
            })
        }
    }

    /**
     * 初始化周数据
     */
    override fun setWeekList(netListExt: NetListExt<WeekInformE>) {
        // A null or empty result keeps the previous week, labels and picker listener.
        val list = netListExt.result ?: return
        if (list.isEmpty()) {
            return
        }
        val items = ArrayList<String>()
        for (i in 0 until list.size) {
            // Dropping the first five characters turns a "yyyy-MM-dd" date into "MM-dd" for the
            // label.
            items.add(
                String.format(
                    "第%d周（%s 至 %s）",
                    list[i].week_plan_serial,
                    list[i].week_plan_start!!.substring(5),
                    list[i].week_plan_end!!.substring(5)
                )
            )
        }
        // The listener is replaced on each call, so the picked index always refers to the current
        // list.
        tvWeekDate.setOnClickListener {
            DialogUtil.showSinglePickDialog(mContext, "", items) { selStr, index ->
                onSel(list[index])
            }
        }
        // Selecting the first week by default triggers the first list load.
        onSel(list[0])
    }

    /**
     * 弹窗选择周之后更改页面数据
     */
    fun onSel(weekInformE: WeekInformE) {
        tvWeekDate.text =
            String.format("第%d周（%s 至 %s）", weekInformE.week_plan_serial,
                weekInformE.week_plan_start!!.substring(5), weekInformE.week_plan_end!!.substring(5))
        this.weekInformE = weekInformE
        // The adapter gets the same label text shown in tvWeekDate.
        progressAdapter?.setTime(tvWeekDate.text.toString())
        myRecycler.forceRefresh()
    }

    companion object {
        fun newInstance(type: Int): BridgeProgressFragment {
            val fragment = BridgeProgressFragment()
            val bundle = Bundle()
            // Read back in initData to set the adapter's progress type.
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
