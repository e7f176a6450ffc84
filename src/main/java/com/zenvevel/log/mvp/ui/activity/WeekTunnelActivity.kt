/*
 * Shows a form for filling in and submitting a tunnel's weekly plan, either new or editing an
 * existing one passed in the "data" extra. initData settles the report week from the "time" or
 * "msg_ext" extras and closes the screen if none is found. It then asks the presenter for the
 * month's weeks and the tunnel list. Presenter callbacks flow setProjectList → onSel → getPlaces →
 * setPlaceData to fill five item views, and setWeekList/onWeekSel to change the week. The submit
 * button builds a TunnelWeekPlan from those views and the remark; commitSuccessful broadcasts a
 * refresh and finishes.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.result
import com.zenvevel.log.mvp.ui.widgets.isOk
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerWeekTunnelComponent
import com.zenvevel.log.di.module.WeekTunnelModule
import com.zenvevel.log.mvp.contract.WeekTunnelContract
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntity
import com.zenvevel.log.mvp.model.entity.TunnelWeekPlanEntityExtra
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.TunnelWeekPlan
import com.zenvevel.log.mvp.model.report.TunnelWeekPlanExtra
import com.zenvevel.log.mvp.presenter.WeekTunnelPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.log_activity_week_tunnel.*

import org.simple.eventbus.EventBus

/**
 * 隧道周计划
 *
 */
class WeekTunnelActivity : IBaseActivity<WeekTunnelPresenter>(), WeekTunnelContract.View {

    /**
     * Non-null means edit mode: the tunnel selection is locked and saved per-location values
     * prefill the item views.
     */
    private var data: TunnelWeekPlanEntity? = null
    /**
     * Week being reported; replaced whenever onWeekSel runs, and read at submit time.
     */
    private var weekInformE: WeekInformE? = null
    /**
     * Pile unit prefix handed to each item view; it is set before getPlaces is requested, so
     * setPlaceData sees the tunnel's value.
     */
    private var unit = ""
    /**
     * Tunnel sent with the plan; stays 0 until a tunnel is chosen or loaded from data.
     */
    private var tunnelId = 0

    /**
     * Time of the last accepted submit tap, used for the two-second debounce.
     */
    private var clickTime = 0L

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerWeekTunnelComponent.builder().appComponent(appComponent)
                .weekTunnelModule(WeekTunnelModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.log_activity_week_tunnel

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        selectTv.setHint(R.string.log_select_tunnel)
        setTitle(R.string.log_week_plan_report)
        KeyBoardUtil(this)

        if (intent.hasExtra("data")) data = intent.getSerializableExtra("data") as TunnelWeekPlanEntity?
        weekInformE = intent.getParcelableExtra("time")
        if (intent.hasExtra("msg_ext")) {
            try {
                // A week from msg_ext replaces the one from "time" only when week_plan_start is
                // present.
                val msgTimeExt: MsgTimeExt? = Gson().fromJson(intent.getStringExtra("msg_ext") ?: "", MsgTimeExt::class.java)
                if (msgTimeExt?.week_plan_start != null) weekInformE = WeekInformE(msgTimeExt.week_plan_end, msgTimeExt.week_plan_serial, msgTimeExt.week_plan_start, msgTimeExt.week_plan_month)
            } catch (e: JsonSyntaxException) {
                // A malformed msg_ext is only logged, so the "time" extra, if any, remains in use.
                Log.e("ppll", "json err:$e")
            }
        }

        if (weekInformE == null) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
            return
        }

        monthTv.text = weekInformE?.week_plan_month
        // substring(5) assumes at least five characters; for a yyyy-MM-dd value it leaves MM-dd
        // for the label.
        weekTv.text = String.format("第%d周（%s 至 %s）", weekInformE?.week_plan_serial, weekInformE?.week_plan_start?.substring(5), weekInformE?.week_plan_end?.substring(5))

        // once=true keeps the current week; setWeekList only wires up the week picker.
        mPresenter?.queryWeekInform(weekInformE?.week_plan_month!!, true)

        setEditData()
        // In edit mode setEditData has already filled the tunnel name, so the project list is
        // fetched only for new plans.
        if (selectTv.text.isNullOrBlank()) mPresenter?.getProjectList()

        tvRight.setOnClickListener {
            // A tap within 2000 ms of the previous accepted tap is ignored, which keeps a double
            // tap from committing twice.
            if (System.currentTimeMillis() - clickTime < 2000) return@setOnClickListener
            clickTime = System.currentTimeMillis()
            sendTunnelPlan()
        }
    }

    private fun sendTunnelPlan() {
        if (selectTv.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择隧道")
            return
        }

        val remark = road_report_remark.text.toString()
        // At least one item view must report isOk, or the remark must be non-blank.
        if (!myTunnelItemView1.isOk && !myTunnelItemView2.isOk && !myTunnelItemView3.isOk &&
                !myTunnelItemView4.isOk && !myTunnelItemView5.isOk && remark.isBlank()) {
            ToastUtil.show(baseContext, "请填写信息后提交")
            return
        }

        val list = ArrayList<TunnelWeekPlanExtra>()

        val tunnelParamEntity = myTunnelItemView1.result
        val tunnelParamEntity2 = myTunnelItemView2.result
        val tunnelParamEntity3 = myTunnelItemView3.result
        val tunnelParamEntity4 = myTunnelItemView4.result
        val tunnelParamEntity5 = myTunnelItemView5.result
        // Each non-null result Triple is mapped in reverse order (third, second, first) and tagged
        // with its location type 1 to 5; null results are left out.
        tunnelParamEntity?.let { list.add(TunnelWeekPlanExtra(it.third, it.second, it.first, 1)) }
        tunnelParamEntity2?.let { list.add(TunnelWeekPlanExtra(it.third, it.second, it.first, 2)) }
        tunnelParamEntity3?.let { list.add(TunnelWeekPlanExtra(it.third, it.second, it.first, 3)) }
        tunnelParamEntity4?.let { list.add(TunnelWeekPlanExtra(it.third, it.second, it.first, 4)) }
        tunnelParamEntity5?.let { list.add(TunnelWeekPlanExtra(it.third, it.second, it.first, 5)) }

        val weekInformE = weekInformE ?: return

        // week_plan_id 0 marks a new plan; in edit mode the existing id is sent.
        val plan = TunnelWeekPlan(list, DataHelper.getIntergerSF(baseContext, "accountId"),
                weekInformE.week_plan_serial, weekInformE.week_plan_start, weekInformE.week_plan_end,
                weekInformE.week_plan_month, remark, tunnelId, data?.week_plan_id ?: 0)

        mPresenter?.commit(plan)
    }

    @SuppressLint("SetTextI18n")
    private fun setEditData() {
        data?.let {
            tunnelId = it.tunnel_id
            selectTv.text = it.tunnel_part_name.defaultValue("没有名称")
            road_report_remark.setText(it.remarks)
            unit = it.pile_unit_prefix
            // The reply arrives in setPlaceData, which needs unit and data already set.
            mPresenter?.getPlaces(tunnelId)
        }

    }

    /**
     * Returns the saved entry whose location_week_type equals type, or null when not editing, when
     * the saved list is empty, or when nothing matches.
     */
    private fun getTunnelLogEntityExtra(type: Int): TunnelWeekPlanEntityExtra? {
        if (data == null) return null
        data!!.extra?.let {
            if (it.isEmpty()) return null
        }

        data!!.extra.forEach { if (it.location_week_type == type) return it }

        return null
    }

    override fun setProjectList(result: List<String>) {
        // With no tunnels, both tunnel selection and submission are disabled and a tip is shown
        // instead.
        if (result.isEmpty()) {
            selectLl.isClickable = false
            selectTv.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            if (selectTv.text.isNullOrBlank()) {
                // On first load the first tunnel is picked automatically; later calls show a
                // picker.
                onSel(result[0], 0)
                return
            }

            DialogUtil.showSinglePickDialog(this, "", result)
            { selStr, i -> onSel(selStr, i) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onSel(selStr: String, position: Int) {
        selectTv.text = selStr.defaultValue("没有名称")
        // position indexes the presenter's cached list, so it must match the order of result.
        val extra = mPresenter?.getExtra(position)
        if (extra != null) {
            tunnelId = extra.tunnel_id
            unit = extra.pile_unit_prefix
            mPresenter?.getPlaces(tunnelId)
        }
    }

    override fun setPlaceData(places: TunnelPlace) {
        places.extra.forEach {
            // For each place, the saved plan's value for the same location type, if any, prefills
            // the item.
            val data = getTunnelLogEntityExtra(it.location_type)

            // The start defaults to the place's location_end; the range prefers the presenter's
            // tunnelStart/tunnelEnd and falls back to the place data.
            initItem(data?.location_week_start ?: it.location_end, mPresenter?.tunnelStart ?: places.pile_start,
                    mPresenter?.tunnelEnd ?: it.location_end, it.location_type, data?.location_week_end ?: "",
                    data?.length_week ?: "")
        }
    }

    private fun initItem(start: String?, rangeStart: String?, rangeEnd: String?, type: Int, endTxt: String, length: String) {
        (when (type) {
            1 -> myTunnelItemView1
            2 -> myTunnelItemView2
            3 -> myTunnelItemView3
            4 -> myTunnelItemView4
            else -> myTunnelItemView5
        }).initView(supportFragmentManager, start, unit, rangeStart ?: "", rangeEnd ?: "", endTxt, length)
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Tells listeners registered for "refresh_tunnel_bridge" to reload before this screen
        // closes.
        EventBus.getDefault().post(EventBusObject(1), "refresh_tunnel_bridge")
        finish()
    }

    override fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean) {
        // An empty or null list leaves the current week label and picker untouched.
        if (netListExt.result.isNullOrEmpty()) return

        val strs = ArrayList<String>()
        for (i in 0 until netListExt.result!!.size)
            // Uses the same label format and substring(5) trimming as initData.
            strs += String.format("第%d周（%s 至 %s）",
                    netListExt.result!![i].week_plan_serial, netListExt.result!![i].week_plan_start!!.substring(5),
                    netListExt.result!![i].week_plan_end!!.substring(5))

        WeekLl.setOnClickListener {
            DialogUtil.showSinglePickDialog(this, "", strs)
            { selStr, i -> onWeekSel(netListExt.result!![i]) }
        }

        // once=false comes from a month change, so the first week of the new month becomes
        // current.
        if (!once) onWeekSel(netListExt.result!![0])
    }

    @SuppressLint("SetTextI18n")
    internal fun onWeekSel(weekInformE: WeekInformE) {
        this.weekInformE = weekInformE

        weekTv.text = String.format("第%d周（%s 至 %s）",
                weekInformE.week_plan_serial, weekInformE.week_plan_start!!.substring(5), weekInformE.week_plan_end!!.substring(5))
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.selectLl -> {
                // In edit mode the tunnel cannot be changed, since the plan and its saved extras
                // belong to it.
                if (data != null) {
                    ToastUtil.show(baseContext, "编辑不可修改此项")
                    return
                }

                mPresenter?.getProjectList()
            }
            R.id.monthSelectLl -> {
                // Picking a month updates the label and queries with once=false, so setWeekList
                // also selects that month's first week.
                DialogUtil.showMonthDialog(this, DatePickerMonthDialog.OnMonthSelectedListener { year, month, date -> monthTv.text = date; mPresenter?.queryWeekInform(date, false) })
            }
        }
    }
}
