/*
 * Runs the screen for filling in and submitting a weekly bridge plan report, either new or editing
 * an existing plan. initData reads the plan and the week from the intent and closes the screen if
 * no week is found. It then asks the presenter for the month's weeks and the bridge project list.
 * Presenter callbacks setProjectList, setBridgeCode and setWeekList fill the bridge picker, the
 * per-type item views and the week picker. codeMap and data carry an edited plan's saved entries
 * into initItem. sendBridgeData gathers the item views' results into a BridgeWeekPlan for commit,
 * and commitSuccessful posts a refresh event and finishes.
 */
package com.zenvevel.log.mvp.ui.activity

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
import com.zenvevel.log.di.component.DaggerWeekBridgeComponent
import com.zenvevel.log.di.module.WeekBridgeModule
import com.zenvevel.log.mvp.contract.WeekBridgeContract
import com.zenvevel.log.mvp.model.entity.BridgeCodeExtra
import com.zenvevel.log.mvp.model.entity.BridgeCodePosition
import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.BridgePlanExtra
import com.zenvevel.log.mvp.model.report.BridgeWeekPlan
import com.zenvevel.log.mvp.presenter.WeekBridgePresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.log_activity_week_bridge.*

import org.simple.eventbus.EventBus

class WeekBridgeActivity : IBaseActivity<WeekBridgePresenter>(), WeekBridgeContract.View {

    /**
     * Filled only when editing: maps each saved extra's name (its type number) to the
     * bridge_detail_number of each of its type_arr entries, and is passed to the matching item
     * view.
     */
    private val codeMap = HashMap<Int, List<String>>()
    /**
     * Set from the edited plan or the chosen bridge, and sent with the commit.
     */
    private var bridgeId = 0
    /**
     * The plan being edited, or null for a new report; when non-null it locks the bridge choice
     * and supplies week_plan_id.
     */
    private var data: BridgePlanEntity? = null
    /**
     * The week the report is for; replaced whenever a week is picked.
     */
    private var weekInformE: WeekInformE? = null
    /**
     * Time of the last accepted submit tap, used for a 2-second debounce.
     */
    private var clickTime: Long = 0L

    /**
     * Builds the Dagger component with this activity given to WeekBridgeModule, then injects this
     * activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerWeekBridgeComponent
                .builder()
                .appComponent(appComponent)
                .weekBridgeModule(WeekBridgeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_week_bridge
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_week_plan_report)
        // Present only when an existing plan is being edited.
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BridgePlanEntity?
        }
        weekInformE = intent.getParcelableExtra("time")
        // A "msg_ext" JSON payload overrides the "time" extra, but only when it carries
        // week_plan_start.
        if (intent.hasExtra("msg_ext")) {
            val s = intent.getStringExtra("msg_ext") ?: ""
            try {
                val ext: MsgTimeExt? = Gson().fromJson(s, MsgTimeExt::class.java)
                if (ext?.week_plan_start != null) weekInformE = WeekInformE(ext.week_plan_end, ext.week_plan_serial, ext.week_plan_start, ext.week_plan_month)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is only logged, so weekInformE keeps whatever the "time" extra
                // gave.
                Log.e("ppll", "json err:$e")
            }
        }

        // Without a week nothing can be shown or submitted, so the screen closes.
        if (weekInformE == null) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
            return
        }
        monthTv.text = weekInformE?.week_plan_month
        // substring(5) drops the first five characters, so a "yyyy-MM-dd" date shows as "MM-dd";
        // shorter strings would throw.
        weekTv.text = String.format("第%d周（%s 至 %s）", weekInformE?.week_plan_serial, weekInformE?.week_plan_start?.substring(5), weekInformE?.week_plan_end?.substring(5))

        // once = true, so setWeekList keeps this week instead of jumping to the month's first
        // week.
        mPresenter?.queryWeekInform(weekInformE?.week_plan_month!!, true)

        // Runs before the check below because, when editing, it fills selectTv, which skips
        // fetching the project list.
        setEditData()

        if (selectTv.text.isNullOrBlank()) mPresenter?.getProjectList()

        tvRight.setOnClickListener {
            // Taps within 2000 ms of the last accepted one are ignored, so one press cannot submit
            // twice.
            if (System.currentTimeMillis() - clickTime < 2000) return@setOnClickListener
            clickTime = System.currentTimeMillis()

            sendBridgeData()
        }
    }

    /**
     * Restores the edited plan's bridge, remark and saved per-type entries, then asks for that
     * bridge's codes.
     */
    private fun setEditData() {
        data?.also {
            bridgeId = it.bridge_id
            selectTv.text = it.bridge_part_name.defaultValue("没有名称")

            road_report_remark.setText(it.remarks)
            mPresenter?.queryBridgeCode(bridgeId)

            //是否有重置项
            it.extra?.takeIf { extras -> extras.isNotEmpty() }?.also { extras ->
                extras.forEach { item ->
                    codeMap[item.name] = mutableListOf<String>().also { list ->
                        item.type_arr.forEach { list.add(it.bridge_detail_number) }
                    }
                }
            }
        }
    }

    /**
     * Changing the bridge empties every item view before loading the new bridge's codes by list
     * index.
     */
    private fun onSel(selStr: String, position: Int) {
        selectTv.text = selStr.defaultValue("没有名称")
        clearData()
        getBridgeCode(mPresenter?.getExtra(position))
    }

    /**
     * There is no view 14; views 15 and 16 follow 13.
     */
    private fun clearData() {
        myTunnelItemView1.clearData()
        myTunnelItemView2.clearData()
        myTunnelItemView3.clearData()
        myTunnelItemView4.clearData()
        myTunnelItemView5.clearData()
        myTunnelItemView6.clearData()
        myTunnelItemView7.clearData()
        myTunnelItemView8.clearData()
        myTunnelItemView9.clearData()
        myTunnelItemView10.clearData()
        myTunnelItemView11.clearData()
        myTunnelItemView12.clearData()
        myTunnelItemView13.clearData()
        myTunnelItemView15.clearData()
        myTunnelItemView16.clearData()

    }

    private fun getBridgeCode(bridge: BridgeEntityExtra?) {
        // A null extra leaves bridgeId and the views unchanged.
        if (bridge == null) return
        bridgeId = bridge.bridge_id
        mPresenter?.queryBridgeCode(bridgeId)
    }

    //获取桥梁部位列表
    override fun setBridgeCode(result: List<BridgeCodeExtra>) {
        (1..16).forEach { m ->
            // Only the first entry of each type is used; types without an entry get an empty list
            val code = result.firstOrNull { it.types == m }
            // Copied into a mutable list so initItem can insert saved entries without changing the
            // presenter's result.
            val list = if (code != null) code.position.toMutableList() else mutableListOf()
            initItem(list, m)
        }
    }

    /**
     * When editing, the entries of the first extra whose name equals type are inserted at index 0,
     * ahead of the server positions. For example, type 3 with 2 saved entries and 5 server
     * positions gives 7 items, saved ones first. Saved entries get an empty third field.
     */
    private fun initItem(codes: MutableList<BridgeCodePosition>, type: Int) {
        data?.extra?.also {
            if (it.isEmpty()) return@also
            val temp = mutableListOf<BridgeCodePosition>()
            for (x in it) {
                if (x.name != type) continue
                x.type_arr.forEach { arr ->
                    temp.add(BridgeCodePosition(arr.bridge_detail_number, arr.bridge_detail_type, ""))
                }
                // Only the first extra matching this type is used.
                break
            }
            codes.addAll(0, temp)
        }
        // Type 14 has no branch, so its codes are fetched but never shown.
        when (type) {
            1 -> myTunnelItemView1.initItem(codes, codeMap[1])
            2 -> myTunnelItemView2.initItem(codes, codeMap[2])
            3 -> myTunnelItemView3.initItem(codes, codeMap[3])
            4 -> myTunnelItemView4.initItem(codes, codeMap[4])
            5 -> myTunnelItemView5.initItem(codes, codeMap[5])
            6 -> myTunnelItemView6.initItem(codes, codeMap[6])
            7 -> myTunnelItemView7.initItem(codes, codeMap[7])
            8 -> myTunnelItemView8.initItem(codes, codeMap[8])
            9 -> myTunnelItemView9.initItem(codes, codeMap[9])
            10 -> myTunnelItemView10.initItem(codes, codeMap[10])
            11 -> myTunnelItemView11.initItem(codes, codeMap[11])
            12 -> myTunnelItemView12.initItem(codes, codeMap[12])
            13 -> myTunnelItemView13.initItem(codes, codeMap[13])
            15 -> myTunnelItemView15.initItem(codes, codeMap[15])
            16 -> myTunnelItemView16.initItem(codes, codeMap[16])

        }
    }


    /**
     * An empty list disables both the bridge picker and submit. Otherwise, a blank selection
     * auto-picks the first project, and an existing one opens a picker.
     */
    override fun setProjectList(result: List<String>) {
        if (result.isEmpty()) {
            selectLl.isClickable = false
            selectTv.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            if (selectTv.text.isNullOrBlank()) onSel(result[0], 0)
            else DialogUtil.showSinglePickDialog(this, "", result) { selStr, position -> onSel(selStr, position) }
        }
    }

    /**
     * Subscribers to the "refresh_tunnel_bridge" tag get EventBusObject(2) before the screen
     * closes.
     */
    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        EventBus.getDefault().post(EventBusObject(2), "refresh_tunnel_bridge")
        finish()
    }

    private fun sendBridgeData() {

        // Blocks submitting without a bridge.
        if (selectTv.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择桥梁")
            return
        }
        // A null result is treated as an empty section in the checks below.
        val reportResult1 = myTunnelItemView1.getResult()
        val reportResult2 = myTunnelItemView2.getResult()
        val reportResult3 = myTunnelItemView3.getResult()
        val reportResult4 = myTunnelItemView4.getResult()
        val reportResult5 = myTunnelItemView5.getResult()
        val reportResult6 = myTunnelItemView6.getResult()
        val reportResult7 = myTunnelItemView7.getResult()
        val reportResult8 = myTunnelItemView8.getResult()
        val reportResult9 = myTunnelItemView9.getResult()
        val reportResult10 = myTunnelItemView10.getResult()
        val reportResult11 = myTunnelItemView11.getResult()
        val reportResult12 = myTunnelItemView12.getResult()
        val reportResult13 = myTunnelItemView13.getResult()
        // Result numbers shift here: 14 comes from view 15 and 15 from view 16.
        val reportResult14 = myTunnelItemView15.getResult()
        val reportResult15 = myTunnelItemView16.getResult()

        val remark = road_report_remark.text.toString()

        // Submission needs either a remark or at least one non-null section.
        if (remark.isBlank()
                && reportResult1 == null && reportResult2 == null
                && reportResult3 == null && reportResult4 == null
                && reportResult5 == null && reportResult6 == null
                && reportResult7 == null && reportResult8 == null
                && reportResult9 == null && reportResult10 == null
                && reportResult11 == null && reportResult12 == null
                && reportResult13 == null && reportResult14 == null && reportResult15 == null) {
            ToastUtil.show(baseContext, "请至少填写一项")
            return
        }

        // Only the first element of each result pair is sent.
        val result = mutableListOf<BridgePlanExtra>()
        reportResult1?.let { result.addAll(it.first) }
        reportResult2?.let { result.addAll(it.first) }
        reportResult3?.let { result.addAll(it.first) }
        reportResult4?.let { result.addAll(it.first) }
        reportResult5?.let { result.addAll(it.first) }
        reportResult6?.let { result.addAll(it.first) }
        reportResult7?.let { result.addAll(it.first) }
        reportResult8?.let { result.addAll(it.first) }
        reportResult9?.let { result.addAll(it.first) }
        reportResult10?.let { result.addAll(it.first) }
        reportResult11?.let { result.addAll(it.first) }
        reportResult12?.let { result.addAll(it.first) }
        reportResult13?.let { result.addAll(it.first) }
        reportResult14?.let { result.addAll(it.first) }
        reportResult15?.let { result.addAll(it.first) }

        // Cannot be null after initData's check; this just narrows the type.
        val plan = weekInformE ?: return

        // Read from stored data under the "accountId" key.
        val accountId = DataHelper.getIntergerSF(baseContext, "accountId")
        val bridgeId = this.bridgeId

        val planSerial = plan.week_plan_serial
        val planStart = plan.week_plan_start
        val planEnd = plan.week_plan_end
        val planMonth = plan.week_plan_month

        // week_plan_id falls back to 0 for a new plan.
        val reportWeekPlan = BridgeWeekPlan(result, accountId, bridgeId, planSerial,
                planStart, planEnd, planMonth, remark, data?.week_plan_id ?: 0)
        mPresenter?.commit(reportWeekPlan)
    }

    /**
     * A null or empty list returns early, keeping the previous picker listener and week.
     */
    override fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean) {
        if (netListExt.result.isNullOrEmpty()) return
        val items = mutableListOf<String>().also { list ->
            for (i in 0 until netListExt.result.size)
                list.add(String.format("第%d周（%s 至 %s）", netListExt.result[i].week_plan_serial,
                        netListExt.result[i].week_plan_start.substring(5), netListExt.result[i].week_plan_end.substring(5)))
        }
        // Each load replaces the listener, so picked indexes map into this same list.
        WeekLl.setOnClickListener {
            DialogUtil.showSinglePickDialog(this, "", items, WeekSelectListener(this, netListExt))
        }
        // once is false only after a month change, so the week resets to the new month's first
        // week.
        if (!once) onWeekSel(netListExt.result[0])
    }

    /**
     * Internal so WeekSelectListener can call it; monthTv is not changed here.
     */
    internal fun onWeekSel(weekInformE: WeekInformE) {
        this.weekInformE = weekInformE
        weekTv.text = String.format("第%d周（%s 至 %s）", weekInformE.week_plan_serial, weekInformE.week_plan_start.substring(5), weekInformE.week_plan_end.substring(5))
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.selectLl -> {
                // An edited plan's bridge is fixed.
                if (data != null) {
                    ToastUtil.show(baseContext, "编辑不可修改此项")
                    return
                }
                mPresenter?.getProjectList()
            }
            // The chosen month is shown and its weeks reloaded with once = false.
            R.id.monthSelectLl -> DialogUtil.showMonthDialog(this, DatePickerMonthDialog.OnMonthSelectedListener { _, _, month ->
                monthTv.text = month
                mPresenter?.queryWeekInform(month, false)
            })
        }
    }
}
