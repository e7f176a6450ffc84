/*
 * Shows a paged, pull-to-refresh list of tunnel progress records for one organisation node and one
 * plan week. initData reads the stored node id, passes the type argument to the adapter, shows the
 * current month and asks the presenter for that month's weeks. setWeekList builds the week labels,
 * wires the week picker and selects the first week through onSel, which stores the week and forces
 * a refresh. Refresh and load-more both go through loadListData, and setListData records the page
 * total and pushes rows into the list. Picking a new month in the dialog starts this chain again.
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
import com.zenvevel.progress.di.component.DaggerTunnelProgressComponent
import com.zenvevel.progress.di.module.TunnelProgressModule
import com.zenvevel.progress.mvp.contract.TunnelProgressContract
import com.zenvevel.progress.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.progress.mvp.presenter.TunnelProgressPresenter
import com.zenvevel.progress.mvp.ui.adapter.TunnelProgressAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.progress_fragment_tunnel_progress.*
import javax.inject.Inject

class TunnelProgressFragment : IBaseFragment<TunnelProgressPresenter>(), TunnelProgressContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack, View.OnClickListener {

    @Inject
    lateinit var progressAdapter: TunnelProgressAdapter
    /**
     * Stays null until a week list arrives; while null, loadListData sends no request.
     */
    private var weekInformE: WeekInformE? = null
    private var organNode = 0
    companion object {
        fun newInstance(type: Int): TunnelProgressFragment {
            return TunnelProgressFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerTunnelProgressComponent
            .builder()
            .appComponent(appComponent)
            .tunnelProgressModule(TunnelProgressModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.progress_fragment_tunnel_progress
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This stored node is the starting filter; refreshOfOrgan replaces it later.
        organNode = DataHelper.getIntergerSF(mContext, "permission_node_id")
        // Without arguments the adapter type is never set; with them, a missing key gives 0.
        arguments?.getInt("type", 0)?.let { progressAdapter.setType(it) }
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        mPresenter?.queryWeekInform(tvMonth.text.toString());
        rlTime.setOnClickListener(this)
        myRecycler.init(LinearLayoutManager(activity), progressAdapter, this as RefreshRecyclerView.OnRefreshCallBack, this as RefreshRecyclerView.OnLoadMoreCallBack, true)
    }

    override fun onRefresh() {
        // Pages count from zero.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // Example: with pageCount 3, the first two load-mores fetch pages 1 and 2, and the third
        // raises page to 3 and marks the list as having no more.
        page++
        if (page < pageCount)
            loadListData()
        else
            myRecycler.setNoMore()
    }

    override fun setListData(listExt: NetListExt<TunnelProgressEntity>) {
        // Read again on every response, so onLoadMore always compares against the latest total.
        pageCount = listExt.total_pages
        myRecycler.notifyData(listExt.result)
    }

    override fun setWeekList(netListExt: NetListExt<WeekInformE>) {
        // An empty or null result leaves the previous week, picker and list as they were.
        if(netListExt.result.isNullOrEmpty()){
            return;
        }
        val list = mutableListOf<String>()
        for(i in netListExt.result.indices){
            // substring(5) drops the leading "yyyy-" of the dates
            list.add(String.format("第%d周（%s 至 %s）",
                netListExt.result[i].week_plan_serial,
                netListExt.result[i].week_plan_start.substring(5),
                netListExt.result[i].week_plan_end.substring(5)))
        }
        // The listener is replaced on each new week list, and position indexes result in the same
        // order the labels were built.
        tvWeekDate.setOnClickListener {
            DialogUtil.showSinglePickDialog(mContext,""
            ,list){ selStr,position  ->
                onSel(netListExt.result[position])
            }
        }

        // Choosing the first week right away also starts the first list load.
        onSel(netListExt.result[0])
    }

    fun refreshOfOrgan(mOrganId: Int) {
        organNode = mOrganId
        myRecycler.forceRefresh()
    }

    /**
     * Uses the same label format as the picker, so each date must have at least five characters.
     */
    internal fun onSel(weekInformE: WeekInformE){
        tvWeekDate.text=String.format("第%d周（%s 至 %s）",
            weekInformE.week_plan_serial,
            weekInformE.week_plan_start.substring(5),
            weekInformE.week_plan_end.substring(5))
        this.weekInformE = weekInformE
        progressAdapter.setTime(tvWeekDate.text.toString())
        myRecycler.forceRefresh()
    }

    override fun loadListData() {
        weekInformE?: return
        // The check above returns early when no week is chosen.
        mPresenter?.queryTypeTunnelProgress(organNode,weekInformE!!, page)
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onLazyLoad() {
        // If no week list has arrived yet, this refresh sends no request.
        myRecycler.forceRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlTime -> {
                DialogUtil.showMonthDialog(mContext,object : DatePickerMonthDialog.OnMonthSelectedListener{
                    override fun onMonthSelected(numbers: IntArray?, texts: Array<out String>?, date: String?) {
                        // A new month reloads the weeks, and setWeekList then reselects that
                        // month's first week.
                        tvMonth.text = date
                        mPresenter?.queryWeekInform(date!!);
                    }

                })
            }
        }
    }
}
