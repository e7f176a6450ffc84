/*
 * Shows one paged, pull-to-refresh list of tunnel, bridge or road records, either daily logs or
 * monthly plans, picked by a two-digit code. initData picks the row adapter for that code. The
 * recycler then calls onRefresh and onLoadMore, which reset or advance page and call loadListData.
 * loadListData formats the stored time as a day or month string and asks the presenter, whose
 * answers come back through the update methods into notifyData. Tapping a row checks UPDATE
 * permission and opens the matching editing screen. An event-bus event carrying the same code
 * forces a reload.
 */
package com.zenvevel.log.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil.Action
import com.zenvevel.common.util.PermissionOperateUtil.ModuleParentEng.*
import com.zenvevel.common.util.PermissionOperateUtil.queryPermission
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogComponent
import com.zenvevel.log.di.module.LogModule
import com.zenvevel.log.mvp.contract.LogContract
import com.zenvevel.log.mvp.model.entity.BridgeLogEntity
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.presenter.LogPresenter
import com.zenvevel.log.mvp.ui.activity.DayBridgeReportActivity
import com.zenvevel.log.mvp.ui.activity.DayRoadReportActivity
import com.zenvevel.log.mvp.ui.activity.DayTunnelActivity
import com.zenvevel.log.mvp.ui.activity.MonthBridgeReportActivity
import com.zenvevel.log.mvp.ui.activity.MonthRoadReportActivity
import com.zenvevel.log.mvp.ui.activity.MonthTunnelActivity
import com.zenvevel.log.mvp.ui.adapter.AdapterLogBridgeItem
import com.zenvevel.log.mvp.ui.adapter.AdapterLogRoadItem
import com.zenvevel.log.mvp.ui.adapter.AdapterLogTunnelItem
import com.zenvevel.log.mvp.ui.adapter.AdapterPlanBridgeItem
import com.zenvevel.log.mvp.ui.adapter.AdapterPlanTunnelItem
import com.jess.arms.di.component.AppComponent

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.log_fragment.*

import org.simple.eventbus.Subscriber

class LogFragment : IBaseFragment<LogPresenter>(), LogContract.View, RefreshRecyclerView.OnRefreshCallBack,
    RefreshRecyclerView.OnItemChildClickCallBack, RefreshRecyclerView.OnLoadMoreCallBack {

    // Tens digit: 1 = daily log, 3 = monthly plan; units digit: 1 = tunnel, 2 = bridge, 3 = road
    var viewType: Int = 0
    /**
     * Seconds since the epoch, not milliseconds. refreshData(currentTime, refresh) replaces it,
     * loadListData formats it into the query date, and onItemChildClick passes it on as the "time"
     * extra.
     */
    private var time = System.currentTimeMillis() / 1000

    companion object {
        /**
         * Only mouthType 1 or 3 with type 1 to 3 gives a code that the later branches handle; any
         * other pair leaves the list with no adapter and no loads.
         */
        fun newInstance(mouthType: Int, type: Int): LogFragment {
            val fragment = LogFragment()
            // The two digits are packed into one code, so newInstance(3, 2) gives 32, a monthly
            // bridge plan list. Every `when` in this class matches on that combined value. It is kept
            // in the arguments, so a page that the system re-creates has it too.
            fragment.viewType = mouthType * 10 + type
            fragment.arguments = Bundle().apply { putInt("viewType", fragment.viewType) }
            return fragment
        }
    }

    /**
     * Must stay true for refreshView to receive the tagged refresh events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Builds the log component with this fragment handed to LogModule as the view, then injects
     * this fragment.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLogComponent
            .builder()
            .appComponent(appComponent)
            .logModule(LogModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.log_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Arguments win over the field. If they exist without the key, getInt returns 0, which
        // matches no branch.
        viewType = arguments?.getInt("viewType") ?: viewType
        // Both road codes share one adapter class, told apart by the 1 or 3 passed to it.
        when (viewType) {
            11 -> initListView(AdapterLogTunnelItem())
            12 -> initListView(AdapterLogBridgeItem())
            13 -> initListView(AdapterLogRoadItem(1))
            31 -> initListView(AdapterPlanTunnelItem())
            32 -> initListView(AdapterPlanBridgeItem())
            33 -> initListView(AdapterLogRoadItem(3))
        }
    }

    /**
     * This fragment serves as the refresh, load-more and child-click callback, so every list event
     * comes back to the overrides below.
     */
    private fun <T> initListView(adapter:BaseAdapter<T>) {
        myRecycler.init(LinearLayoutManager(context),
            adapter, this, this, true, onItemChildClickCallBack = this)
    }

    /**
     * The synthetic view reference is null while no view exists, so calls from outside before
     * creation or after destruction do nothing.
     */
    fun refreshData() {
        if (myRecycler == null) {
            return
        }
        // Skipping while a refresh runs avoids sending a second page-0 request on top of the
        // first.
        if (!myRecycler.isRefreshing){
            myRecycler.forceRefresh()
        }
    }

    /**
     * time is stored before any check, so even with refresh false or no view, the next load
     * queries the new date.
     */
    fun refreshData(currentTime: Long,refresh:Boolean) {
        time = currentTime
        if (myRecycler == null){
            return
        }
        if (!myRecycler.isRefreshing){
            if (refresh){
                myRecycler.forceRefresh()
            }
        }
    }

    /**
     * Reads the recycler directly, so it needs the view to exist.
     */
    fun isRefreshing():Boolean{
        return myRecycler.isRefreshing
    }

    /**
     * Each update method hands the presenter's rows for the current page to notifyData.
     */
    override fun updatePlanTunnelData(data: List<TunnelPlanEntity>) {
        myRecycler.notifyData(data)
    }

    override fun updatePlanBridgeData(data: List<BridgePlanEntity>) {
        myRecycler.notifyData(data)
    }

    override fun updateLogTunnelData(data: List<TunnelLogEntity>) {
        myRecycler.notifyData(data)
    }

    override fun updateLogBridgeData(data: List<BridgeLogEntity>) {
        myRecycler.notifyData(data)
    }

    /**
     * onLoadMore compares page against this count to stop paging.
     */
    override fun setMyPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    override fun updateLogRoadData(data: MutableList<RoadLogEntity>) {
        myRecycler.notifyData(data)
    }

    /**
     * The tens digit picks the date format: for 12, 12 / 10 = 1 gives "yyyy-MM-dd"; for 32 it
     * gives "yyyy-MM". queryRoadLog takes 1 for daily and 2 for monthly, not the adapter's 1 and
     * 3.
     */
    override fun loadListData() {
        val string = if (viewType / 10 == 1) TimeUtil.longToStr(time, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        else TimeUtil.longToStr(time, SimpleDateFormat("yyyy-MM", Locale.CHINA))
        when (viewType) {
            11 -> mPresenter?.getTunnelLogListData(string, page)
            12 -> mPresenter?.getBridgeLogListData(string, page)
            13 -> mPresenter?.queryRoadLog(1, string, page)
            31 -> mPresenter?.getTunnelListData(string, page)
            32 -> mPresenter?.getBridgeListData(string, page)
            33 -> mPresenter?.queryRoadLog(2, string, page)
        }
    }

    override fun loadListError() {
        myRecycler.loadFail()
    }

    /**
     * Pages count from 0, so a refresh always asks for the first page again.
     */
    override fun onRefresh() {
        page = 0
        loadListData()
    }

    /**
     * With pageCount 3, pages 0, 1 and 2 load; the next call raises page to 3 and only marks the
     * list finished, sending no request.
     */
    override fun onLoadMore() {
        page++
        if (page >= pageCount) {
            myRecycler.setNoMore()
        } else {
            loadListData()
        }
    }

    override fun onLazyLoad() {}

    /**
     * Runs only while the fragment has a context, and each branch opens a screen only when the
     * permission callback reports true. The casts rely on initData having set the adapter for the
     * same code, so the row type matches.
     */
    override fun onItemChildClick(position: Int, clickId: Int) {
        if (context != null) {
            val intent = Intent().apply { putExtra("time", time) }
            // Both arrays follow tunnel, bridge, road order, so index units digit minus 1 picks
            // the module checked for that list.
            val mouthTypes = arrayOf(TunnelMonthLog, BridgeMonth, RoadMonthLog)
            val dayTypes = arrayOf(TunnelLog, BridgeLog, RoadLog)
            when (viewType) {
                11 -> queryPermission(context!!, dayTypes[0], Action.UPDATE) {
                    if (it) {
                        val data: TunnelLogEntity = myRecycler.adappter!!.data[position] as TunnelLogEntity
                        intent.apply {
                            setClass(context!!, DayTunnelActivity::class.java)
                            putExtra("data", data)
                            launchActivity(this)
                        }
                    }
                }
                12 -> queryPermission(context!!, dayTypes[1], Action.UPDATE) {
                    if (it) {
                        val data:BridgeLogEntity = myRecycler.adappter!!.data[position] as BridgeLogEntity
                        intent.apply {
                            setClass(context!!, DayBridgeReportActivity::class.java)
                            putExtra("data",data )
                            launchActivity(this)
                        }
                    }
                }
                13 -> queryPermission(context!!, dayTypes[2], Action.UPDATE) {
                    if (it) {
                        val data = myRecycler.adappter!!.data[position] as RoadLogEntity
                        intent.apply {
                            setClass(context!!, DayRoadReportActivity::class.java)
                            // The explicit cast selects Intent.putExtra's Serializable overload.
                            putExtra("data", data as Serializable)
                            launchActivity(this)
                        }
                    }
                }
                31 -> queryPermission(context!!, mouthTypes[0], Action.UPDATE) {
                    if (it) {
                        val data: TunnelPlanEntity = myRecycler.adappter!!.data[position] as TunnelPlanEntity
                        intent.apply {
                            setClass(context!!, MonthTunnelActivity::class.java)
                            putExtra("data", data )
                            launchActivity(this)
                        }
                    }
                }
                32 -> queryPermission(context!!, mouthTypes[1], Action.UPDATE) {
                    if (it) {
                        val data = myRecycler.adappter!!.data[position] as BridgePlanEntity
                        intent.apply {
                            setClass(context!!, MonthBridgeReportActivity::class.java)
                            // Same Serializable overload choice as the daily road branch.
                            putExtra("data", data as Serializable)
                            launchActivity(this)
                        }
                    }
                }
                33 -> queryPermission(context!!, mouthTypes[2], Action.UPDATE) {
                    if (it) {
                        val data: RoadLogEntity = myRecycler.adappter!!.data[position] as RoadLogEntity
                        intent.apply {
                            setClass(context!!, MonthRoadReportActivity::class.java)
                            putExtra("data", data as Serializable)
                            launchActivity(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posters must send the full two-digit code: value 12 reloads only the daily bridge list.
     * Unlike refreshData, this does not check whether a refresh is already running.
     */
    @Subscriber(tag = "refresh_tunnel_bridge")
    private fun refreshView(event: EventBusObject<Int>) {
        if (event.value == viewType) {
            myRecycler.forceRefresh()
        }
    }

}

/** Property form of [LogFragment.isRefreshing]. */
val LogFragment.isRefreshing: Boolean get() = isRefreshing()
