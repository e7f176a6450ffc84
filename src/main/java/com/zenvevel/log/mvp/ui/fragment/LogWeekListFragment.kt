/*
 * Shows one kind of weekly plan list (tunnel, bridge or road, picked by logType) for a chosen
 * month and week, with paging and pull to refresh. On start it puts the current month in tvMonth
 * and asks the presenter for that month's weeks. setWeekList builds the week picker and selects
 * the first week, and onSel stores it and refreshes the list. loadListData asks the presenter for
 * a page of the stored week, and the answer comes back through setTunnelList, setBridgeList or
 * setRoadList, which save total_pages for onLoadMore. Tapping a row opens the matching edit screen
 * when the user may update, and a refresh_tunnel_bridge event with the same logType reloads the
 * list.
 */
package com.zenvevel.log.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogWeekListComponent
import com.zenvevel.log.di.module.LogWeekListModule
import com.zenvevel.log.mvp.contract.LogWeekListContract
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.presenter.LogWeekListPresenter
import com.zenvevel.log.mvp.ui.activity.WeekBridgeActivity
import com.zenvevel.log.mvp.ui.activity.WeekRoadActivity
import com.zenvevel.log.mvp.ui.activity.WeekTunnelActivity
import com.zenvevel.log.mvp.ui.adapter.AdapterLogRoadItem
import com.zenvevel.log.mvp.ui.adapter.AdapterPlanBridgeItem
import com.zenvevel.log.mvp.ui.adapter.AdapterWeekPlanTunnelItem
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_fragment_log_week_list.*
import org.simple.eventbus.Subscriber

class LogWeekListFragment : IBaseFragment<LogWeekListPresenter>(), LogWeekListContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnItemChildClickCallBack, RefreshRecyclerView.OnLoadMoreCallBack {
    companion object {
        fun newInstance(logType: Int): LogWeekListFragment {
            return LogWeekListFragment().apply {
                this.logType = logType
                arguments = Bundle().apply { putInt("logType", logType) }
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLogWeekListComponent.builder()
            .appComponent(appComponent)
            .logWeekListModule(LogWeekListModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.log_fragment_log_week_list
    }

    // 1: tunnel, 2: bridge, 3: road
    var logType = 0
    override fun initData(savedInstanceState: Bundle?) {
        // Bundle.getInt gives 0 when the key is absent, so the field value is kept only when
        // arguments itself is null.
        logType = arguments?.getInt("logType") ?: logType
        tvMonth.text = TimeUtil.getCurrentTime("yyyy-MM")
        // The week picker stays empty until the presenter answers through setWeekList, and picking
        // a month in the dialog below repeats this query for the new yyyy-MM value.
        mPresenter?.queryWeekInform(tvMonth.text.toString())
        tvMonth.setOnClickListener {
            DialogUtil.showMonthDialog(mContext, DatePickerMonthDialog.OnMonthSelectedListener { _, _, date ->
                tvMonth.text = date
                mPresenter?.queryWeekInform(date)
            })
        }

        // Any other logType leaves the list without an adapter. newInstance keeps logType in the
        // arguments, so a fragment that the system re-creates has it too.
        when (logType) {
            1 -> initListView(AdapterWeekPlanTunnelItem())
            2 -> initListView(AdapterPlanBridgeItem())
            3 -> initListView(AdapterLogRoadItem(3))
        }
    }

    override fun setWeekList(netListExt: NetListExt<WeekInformE>) {
        // With no weeks the picker gets no click listener and weekInformE is left as it was, so
        // the list keeps the week chosen before, or loads nothing if none was chosen.
        if (netListExt.result.isNullOrEmpty()) return
        val listDate = ArrayList<String>()
        for (i in 0 until netListExt.result.size) {
            // substring(5) drops the first five characters, so a yyyy-MM-dd start or end shows as
            // MM-dd. The label reads the week number, then start to end.
            listDate.add(String.format("第%d周（%s 至 %s）", netListExt.result[i].week_plan_serial, netListExt.result[i].week_plan_start.substring(5), netListExt.result[i].week_plan_end.substring(5)))
        }
        tvWeekDate.setOnClickListener {
            // position indexes listDate, which was built in the same order as result, so it maps
            // straight back to the week it labels.
            DialogUtil.showSinglePickDialog(mContext, "", listDate) { _, position ->
                onSel(netListExt.result[position])
            }
        }
        // The first week of the month is selected right away, so the list fills without a tap.
        onSel(netListExt.result[0])
    }

    override fun setTunnelList(netListExt: NetListExt<TunnelWeekPlanEntity>) {
        // pageCount is kept for onLoadMore. The second notifyData argument is true when this page
        // brought no rows.
        pageCount = netListExt.total_pages
        myRecycler.notifyData(netListExt.result, netListExt.result.isNullOrEmpty())
    }

    override fun setBridgeList(netListExt: NetListExt<BridgePlanEntity>) {
        pageCount = netListExt.total_pages
        myRecycler.notifyData(netListExt.result, netListExt.result.isNullOrEmpty())
    }

    override fun setRoadList(netListExt: NetListExt<RoadLogEntity>) {
        pageCount = netListExt.total_pages
        myRecycler.notifyData(netListExt.result, netListExt.result.isNullOrEmpty())
    }

    fun onSel(weekInformE: WeekInformE) {
        tvWeekDate.text = String.format("第%d周（%s 至 %s）", weekInformE.week_plan_serial, weekInformE.week_plan_start.substring(5), weekInformE.week_plan_end.substring(5))
        // The week is stored before forceRefresh so that any load it starts uses the new week.
        // loadListData does nothing while weekInformE is null.
        this.weekInformE = weekInformE
        myRecycler.forceRefresh()
    }

    private fun <T> initListView(adapter: BaseAdapter<T>) {
        myRecycler.init(LinearLayoutManager(context), adapter, this, this, false, listener = this)
    }

    var weekInformE: WeekInformE? = null
    override fun loadListData() {
        // page is zero-based. onRefresh resets it and onLoadMore advances it.
        val weekE = weekInformE ?: return
        when (logType) {
            1 -> mPresenter?.queryTunnelWeekLog(weekE, page)
            2 -> mPresenter?.queryBridgeWeekLog(weekE, page)
            3 -> mPresenter?.queryRoadWeekLog(weekE, page)
        }
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        if (context == null) return
        val intent = Intent()
        // The week goes under "time" and the tapped row under "data", so the opened screen gets
        // both.
        intent.putExtra("time", weekInformE!!)
        // Indexed by logType minus one, matching the branches below: logType 1 takes
        // TunnelWeekPlan and logType 3 takes RoadWeekPlan.
        val engs = arrayOf(
            PermissionOperateUtil.ModuleParentEng.TunnelWeekPlan,
            PermissionOperateUtil.ModuleParentEng.BridgeWeekPlan,
            PermissionOperateUtil.ModuleParentEng.RoadWeekPlan
        )
        when (logType) {
            1 -> PermissionOperateUtil.queryPermission(context!!, engs[0], PermissionOperateUtil.Action.UPDATE) {
                // The screen opens only when the permission check reports true. Otherwise the tap
                // does nothing here.
                if (it) {
                    val adappter = myRecycler.getAdappter<TunnelWeekPlanEntity>()
                    // The adapter type must match the one set up in initData for this logType,
                    // since position indexes its data.
                    val entity = adappter!!.data[position]
                    intent.setClass(context!!, WeekTunnelActivity::class.java)
                    intent.putExtra("data", entity)
                    launchActivity(intent)
                }
            }
            2 -> PermissionOperateUtil.queryPermission(context!!, engs[1], PermissionOperateUtil.Action.UPDATE) {
                if (it) {
                    val adappter = myRecycler.getAdappter<BridgePlanEntity>()
                    val entity = adappter!!.data[position]
                    intent.setClass(context!!, WeekBridgeActivity::class.java)
                    intent.putExtra("data", entity)
                    launchActivity(intent)
                }
            }
            3 -> PermissionOperateUtil.queryPermission(context!!, engs[2], PermissionOperateUtil.Action.UPDATE) {
                if (it) {
                    val adappter = myRecycler.getAdappter<RoadLogEntity>()
                    val entity = adappter!!.data[position]
                    intent.setClass(context!!, WeekRoadActivity::class.java)
                    intent.putExtra("data", entity)
                    launchActivity(intent)
                }
            }
        }
    }

    override fun onLoadMore() {
        page++
        if (page >= pageCount)
            myRecycler.setNoMore()
        else {
            loadListData()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscriber(tag = "refresh_tunnel_bridge")
    private fun refreshView(event: EventBusObject<Int>) {
        // The event value names a log type. Only a fragment with the same logType reloads, so the
        // other lists stay as they are.
        if (event.value == logType) {
            myRecycler.forceRefresh()
        }
    }

    override fun onLazyLoad() {
    }

}

/** Call form of [LogWeekListFragment.weekInformE]: the week shown (set once the weeks have come). */
fun LogWeekListFragment.getWeekInformE(): WeekInformE = weekInformE!!
