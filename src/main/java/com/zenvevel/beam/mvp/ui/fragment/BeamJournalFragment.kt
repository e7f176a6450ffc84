/*
 * Lists the yard journal rows of one chosen period and opens the matching form to edit a row. The
 * owner sets the kind with setMouthType before the view is built, then passes periods through
 * refreshData. Loading runs through the list's refresh callback into loadListData and the
 * presenter's query, and comes back through setLogs or setPlans. A modify click first checks the
 * update permission, and a refresh_beam event of the same kind reloads the page.
 */
package com.zenvevel.beam.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamJournalComponent
import com.zenvevel.beam.di.module.BeamJournalModule
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.BeamPlanEntity
import com.zenvevel.beam.mvp.contract.BeamJournalContract
import com.zenvevel.beam.mvp.presenter.BeamJournalPresenter
import com.zenvevel.beam.mvp.ui.activity.BeamDayReportActivity
import com.zenvevel.beam.mvp.ui.activity.BeamMonthReportActivity
import com.zenvevel.beam.mvp.ui.adapter.BeamLogAdapter
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.DateUtils
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.widget.RefreshRecyclerView
import com.jess.arms.di.component.AppComponent
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import org.simple.eventbus.Subscriber

/**
 * One page of the production journal: the daily yard logs of the chosen day (type 1) or the
 * monthly yard plans of the chosen month (type 2); a row's modify icon opens its form.
 */
class BeamJournalFragment : IBaseFragment<BeamJournalPresenter>(), BeamJournalContract.View, BaseListView {

    /**
     * 1 means daily logs and 2 means monthly plans. Any other value acts as 1 everywhere except
     * onSaved, which compares it exactly.
     */
    private var type = 1
    /** The chosen day or month, in seconds. */
    private var time = System.currentTimeMillis() / 1000
    /**
     * Both adapters exist from construction, but initData attaches only the one that matches type.
     * edit reads rows from the adapter chosen the same way, so the two must agree.
     */
    private val logAdapter = BeamLogAdapter()
    private val planAdapter = PlanAdapter()
    /**
     * Looked up from the current view on each use. It is null before the view exists or after it
     * is gone, and then the ?. calls below do nothing.
     */
    private val list get() = view?.findViewById<RefreshRecyclerView>(R.id.journalRecycler)

    /** True while the page waits for its rows. */
    val isRefreshing get() = list?.isRefreshing == true

    /**
     * Takes effect only when called before initData, because that is when the adapter is chosen.
     */
    fun setMouthType(type: Int) {
        this.type = type
    }

    /** Shows [time] (seconds); the page on screen asks at once, the other when it is shown. */
    fun refreshData(time: Long, show: Boolean) {
        this.time = time
        // With show false, only the stored time changes; the page loads it once setUserVisibleHint
        // reports it visible.
        if (show) list?.forceRefresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads each time the page becomes visible, not only the first time.
        if (isVisibleToUser) list?.forceRefresh()
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBeamJournalComponent.builder()
            .appComponent(appComponent)
            .beamJournalModule(BeamJournalModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int = R.layout.beam_fragment_beam_journal

    override fun useEventBus() = true

    override fun initData(savedInstanceState: Bundle?) {
        // loadListData is the refresh callback. Every child click goes to edit with the row's
        // position; for plans, that click comes from itemModifyImg, registered in
        // PlanAdapter.convert.
        list!!.init(LinearLayoutManager(context), if (type == 2) planAdapter else logAdapter,
            onRefreshCallBack = object : RefreshRecyclerView.OnRefreshCallBack {
                override fun onRefresh() = loadListData()
            },
            onItemChildClickCallBack = object : RefreshRecyclerView.OnItemChildClickCallBack {
                override fun onItemChildClick(position: Int, clickId: Int) = edit(position)
            })
    }

    override fun onLazyLoad() {}

    override fun loadListData() {
        // A month is sent as year and month only, and a day as a full date. The boolean tells the
        // query which kind it is.
        val format = if (type == 2) "yyyy-MM" else "yyyy-MM-dd"
        mPresenter?.query(DateUtils.getYyyyMmDd(time, SimpleDateFormat(format, Locale.CHINA)), type == 2)
    }

    override fun loadListError() {
        list?.loadFail()
    }

    override fun setLogs(list: List<BeamLogEntity>) {
        this.list?.notifyData(list, true)
    }

    override fun setPlans(list: List<BeamPlanEntity>) {
        this.list?.notifyData(list, true)
    }

    /** 修改：需要修改权限，表单带上这一条和它的日期 */
    private fun edit(position: Int) {
        val month = type == 2
        val module = if (month) PermissionOperateUtil.ModuleParentEng.YardLogMonth else PermissionOperateUtil.ModuleParentEng.YardLog
        // Nothing is launched unless the update permission passes for this kind's module.
        PermissionOperateUtil.queryPermission(context!!, module, PermissionOperateUtil.Action.UPDATE) {
            if (!it) return@queryPermission
            // position indexes the adapter of the current kind.
            val data: Serializable = if (month) planAdapter.data[position] else logAdapter.data[position]
            // The form receives the row under the extra "data" and the page's time, in seconds,
            // under "time".
            launchActivity(Intent(context, if (month) BeamMonthReportActivity::class.java else BeamDayReportActivity::class.java)
                .putExtra("data", data).putExtra("time", time))
        }
    }

    /** A form saved rows of this page's kind (1 logs, 2 plans): ask again. */
    @Subscriber(tag = "refresh_beam")
    private fun onSaved(event: EventBusObject<Int>) {
        // A form saved for the other kind leaves this page alone.
        if (event.value == type) list?.forceRefresh()
    }

    /** A monthly plan: its yard, author, remarks and the beams planned. */
    private class PlanAdapter : BaseAdapter<BeamPlanEntity>(R.layout.beam_item_beam_plan) {
        override fun convert(helper: BaseViewHolder, item: BeamPlanEntity) {
            // A null extra list gives empty slice text. Otherwise each slice fills one line, so
            // two slices give two lines.
            helper.setText(R.id.itemTitle, item.project_unit_name.defaultValue())
                .setText(R.id.itemUsernameTv, item.account_basic?.account_name.defaultValue())
                .setText(R.id.remarkTv, item.remarks.defaultValue())
                .setText(R.id.slicesTv, item.extra.orEmpty().joinToString("\n") {
                    "${it.bridge_part_name.defaultValue()}  ${it.bridge_id_slice}  ${it.yard_slice_type}  ${it.yard_slice_length}米"
                })
                .addOnClickListener(R.id.itemModifyImg)
        }
    }
}
