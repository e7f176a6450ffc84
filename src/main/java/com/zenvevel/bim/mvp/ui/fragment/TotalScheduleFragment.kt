/*
 * A dialog that shows one progress category at a time, chosen with a radio group. Each switch
 * records the page, clears the list, toggles between the yard panel and the table head, and
 * queries that category. The result setters fill the list or the yard panel only while their page
 * is still current.
 */
package com.zenvevel.bim.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.di.component.AppComponent
import com.zenvevel.bim.R
import com.zenvevel.bim.config.BaseDialogFragment
import com.zenvevel.bim.di.component.DaggerItemBimScheduleComponent
import com.zenvevel.bim.di.module.ItemBimScheduleModule
import com.zenvevel.bim.mvp.contract.ItemBimScheduleContract
import com.zenvevel.bim.mvp.model.entity.SumBridgeTypeSummaryEntity
import com.zenvevel.bim.mvp.model.entity.SumYardProgressEntity
import com.zenvevel.bim.mvp.presenter.ItemBimSchedulePresenter
import com.zenvevel.bim.mvp.ui.adapter.BridgeScheduleAdapter
import com.zenvevel.bim.mvp.ui.adapter.RoadScheduleAdapter
import com.zenvevel.bim.mvp.ui.adapter.TunnelScheduleAdapter
import com.zenvevel.bim.mvp.model.entity.SumTunnelTypeProgressEntity
import com.zenvevel.common.util.NumberUtil
import com.zenvevel.common.view.entity.RoadProgressEntity
import kotlinx.android.synthetic.main.bim_fragment_total_schedule.*

/**
 * 总体进度弹窗：隧道、桥梁、梁场、路基四页，切换一页就查询该类汇总（ItemBimSchedulePresenter.querySchedule）。
 */
class TotalScheduleFragment : BaseDialogFragment<ItemBimSchedulePresenter>(), ItemBimScheduleContract.View {
    // An index in this list is the page number. An id that is not in the list, such as -1 when no
    // button is checked, gives page -1, and then no setter shows anything.
    private val tabs = listOf(R.id.scheduleRb0, R.id.scheduleRb1, R.id.scheduleRb2, R.id.scheduleRb3)
    /** 当前页：0 隧道 1 桥梁 2 梁场 3 路基；别页迟到的结果不显示。 */
    private var type = 0

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerItemBimScheduleComponent.builder().appComponent(appComponent)
            .itemBimScheduleModule(ItemBimScheduleModule(this)).build().inject(this)
    }

    override fun initView() = R.layout.bim_fragment_total_schedule

    override fun initData(savedInstanceState: Bundle?) {
        scheduleRecycler.layoutManager = LinearLayoutManager(context)
        scheduleRg.setOnCheckedChangeListener { _, id -> showPage(tabs.indexOf(id)) }
        showPage(tabs.indexOf(scheduleRg.checkedRadioButtonId))
    }

    private fun showPage(type: Int) {
        this.type = type
        // Clearing first stops the previous page's rows from sitting under the new page's head
        // while the query runs.
        scheduleRecycler.adapter = null
        yardLl.visibility = if (type == 2) View.VISIBLE else View.GONE
        // Only the yard page hides the head; every other page, -1 included, shows it.
        scheduleHeadLl.visibility = if (type == 2) View.GONE else View.VISIBLE
        mPresenter?.querySchedule(type)
    }

    override fun setTunnelData(list: List<SumTunnelTypeProgressEntity>) {
        if (type == 0) scheduleRecycler.adapter = TunnelScheduleAdapter(list.toMutableList())
    }

    /** 桥梁按构件类型的汇总在第一条里。 */
    override fun setBridgeData(list: List<SumBridgeTypeSummaryEntity>) {
        // A missing first entry or a null summary gives an empty table.
        if (type == 1) scheduleRecycler.adapter = BridgeScheduleAdapter(list.firstOrNull()?.type_summary.orEmpty().toMutableList())
    }

    override fun setYardData(list: List<SumYardProgressEntity>) {
        if (type != 2) return
        // An empty answer leaves the panel's previous texts as they were.
        val yard = list.firstOrNull() ?: return
        yardPlanTv.text = getString(R.string.bim_yard_plan, yard.yard_piece_plan)
        yardFinishTv.text = getString(R.string.bim_yard_finish, yard.yard_piece_finish)
        // Texts that are not numbers become null before the percentage; for plan "40" and finish
        // "10", the call receives 10.0 and 40.0.
        yardProgress.setValue(NumberUtil.getPercentDouble2(yard.yard_piece_finish.toDoubleOrNull(), yard.yard_piece_plan.toDoubleOrNull()).toFloat())
    }

    /** 列出最后一条（各标段之后的合计）的分项。 */
    override fun setRoadData(list: List<RoadProgressEntity>) {
        // An empty list sets no adapter, so the list stays as showPage cleared it.
        if (type == 3) list.lastOrNull()?.let { scheduleRecycler.adapter = RoadScheduleAdapter(it.type_progress) }
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 90% of the screen, e.g. 972 px on a 1080 px screen, and lets the
        // height fit the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
