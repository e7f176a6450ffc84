/*
 * Runs the screen for creating or editing a monthly tunnel progress report. A "data" extra
 * switches it to edit mode: fields are prefilled, the tunnel choice is locked, and the saved log
 * id is sent with the report. The presenter's tunnel list goes to setProjectList, and a choice in
 * onSel sets tunnelId and unit and asks for places. setPlaceData then fills the five item views by
 * location type. Submitting gathers the item results into a TunnelPlan for the presenter, and
 * commitSuccessful posts a refresh event and closes the screen.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.presenter.tunnelEnd
import com.zenvevel.log.mvp.presenter.tunnelStart
import com.zenvevel.log.mvp.ui.widgets.result
import com.zenvevel.log.mvp.ui.widgets.isOk
import android.os.Bundle
import android.util.Log
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerMonthTunnelComponent
import com.zenvevel.log.di.module.MonthTunnelModule
import com.zenvevel.log.mvp.contract.MonthTunnelContract
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntity
import com.zenvevel.log.mvp.model.entity.TunnelPlanEntityExtra
import com.zenvevel.log.mvp.model.report.TunnelPlan
import com.zenvevel.log.mvp.model.report.TunnelPlanExtra
import com.zenvevel.log.mvp.presenter.MonthTunnelPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.log_activity_month_tunnel.*
import org.simple.eventbus.EventBus

class MonthTunnelActivity :IBaseActivity<MonthTunnelPresenter>(),MonthTunnelContract.View {

    /**
     * Stays 0 until setEditData or onSel assigns the chosen tunnel's id.
     */
    private var tunnelId = 0
    /**
     * Pile unit prefix passed to every item view in initItem; both paths set it before calling
     * getPlaces.
     */
    private var unit = ""
    private var reportTime=""

    private var data: TunnelPlanEntity? = null//编辑数据 如果不存在是创建
    /**
     * Time of the last accepted submit tap, used for a 2000 ms debounce.
     */
    private var clickTime: Long = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMonthTunnelComponent.builder().appComponent(appComponent)
                .monthTunnelModule(MonthTunnelModule(this))
                .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_month_tunnel
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.log_month_progress_report)

        KeyBoardUtil(this)

        // setEditData must run before the blank-name check below, so that edit mode, which fills
        // the name, does not trigger an automatic list load.
        if (intent.hasExtra("data"))
            data = intent.getSerializableExtra("data") as TunnelPlanEntity?
        setEditData()


        tunnelChooseBtn.setOnClickListener {
            if(data!=null){
                ToastUtil.show(baseContext, "编辑不可修改此项")
                return@setOnClickListener
            }
            mPresenter?.getProjectList()
        }
        // In create mode the name is blank, so the list loads at once and setProjectList
        // auto-selects its first entry.
        if (projectName.text == null || projectName.text.isBlank()) mPresenter?.getProjectList()

        tvRight.setOnClickListener {
            // Example: a tap at 1000 ms is accepted, one at 2500 is ignored (1500 < 2000), and one
            // at 3000 is accepted.
            if (System.currentTimeMillis()-clickTime >=2000){
                clickTime=System.currentTimeMillis()
                sendTunnelPlan()
            }
        }
        // The "time" extra defaults to the current time divided by 1000 and is formatted with the
        // yyyy-MM pattern.
        reportTime=TimeUtil.longToStr( intent.getLongExtra("time", System.currentTimeMillis() / 1000),SimpleDateFormat("yyyy-MM", Locale.CHINA))
        if (intent.hasExtra("msg_ext")) {
            val json=intent.getStringExtra("msg_ext")?:""
            // A month in the "msg_ext" JSON overrides the time-based month; malformed JSON is
            // logged and a null month keeps the earlier value.
            try{
                val ext = Gson().fromJson(json, MsgTimeExt::class.java)
                reportTime = ext?.month ?: reportTime
            }  catch (e: JsonSyntaxException) {
                Log.e("ppll","json err:$e")
            }
        }
        // A blank month leaves nothing to report against, so the screen closes.
        if(reportTime.isBlank()){
            ToastUtil.show(this,"获取上报时间失败")
            killMyself()
        }
    }

    private fun sendTunnelPlan() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择隧道")
            return
        }
        val remark = road_report_remark.text.toString()
        // Submission needs at least one item view reporting isOk, or a non-blank remark.
        if (!myTunnelItemView1.isOk
                && !myTunnelItemView2.isOk
                && !myTunnelItemView3.isOk
                && !myTunnelItemView4.isOk
                && !myTunnelItemView5.isOk
                && remark.isBlank()
        ) {
            ToastUtil.show(baseContext, "请填写信息后提交")
            return
        }
        val datas = ArrayList<TunnelPlanExtra>()
        val item1 = myTunnelItemView1.result
        val item2 = myTunnelItemView2.result
        val item3 = myTunnelItemView3.result
        val item4 = myTunnelItemView4.result
        val item5 = myTunnelItemView5.result
        // Each non-null result triple is passed in reverse order (third, second, first) with a
        // type 1 to 5 that matches the view mapping in initItem.
        item1?.run { datas.add(TunnelPlanExtra(this.third, this.second, this.first, 1)) }
        item2?.run { datas.add(TunnelPlanExtra(this.third, this.second, this.first, 2)) }
        item3?.run { datas.add(TunnelPlanExtra(this.third, this.second, this.first, 3)) }
        item4?.run { datas.add(TunnelPlanExtra(this.third, this.second, this.first, 4)) }
        item5?.run { datas.add(TunnelPlanExtra(this.third, this.second, this.first, 5)) }
        // In create mode there is no saved log id, so 0 is sent; accountId is read from stored
        // preferences.
        val plan = TunnelPlan(datas, DataHelper.getIntergerSF(baseContext, "accountId"), reportTime, remark, tunnelId, data?.tunnel_month_log_id?:0)
        mPresenter?.commit(plan)
    }

    private fun setEditData() {//拿到数据 是编辑 隧道不可以修改
        val save = data
        if (save != null) {
            tunnelId = save.tunnel_id
            projectName.text = defaultValue(save.tunnel_part_name, "没有名称")
            road_report_remark.setText(save.remarks)
            unit = save.pile_unit_prefix
            mPresenter?.getPlaces(tunnelId)
        }
    }

    /**
     * Returns the first saved extra whose locationM_type equals type, or null in create mode, when
     * extra is empty, or when nothing matches.
     */
    private fun getTunnelLogEntityExtra(type: Int): TunnelPlanEntityExtra? {
        val save = data
        if (save != null) {
            if (save.extra.isNullOrEmpty()) return null
            save.extra.forEach {
                if (it.locationM_type == type) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * An empty list disables both the tunnel button and the submit button and shows a tip in place
     * of a name.
     */
    override fun setProjectList(result: List<String>) {
        if (result.isEmpty()) {
            tunnelChooseBtn.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
            return
        }
        // On the first load the name is blank, so index 0 is chosen without a dialog; later taps
        // open a picker.
        if (projectName.text == null||projectName.text.isBlank()){
            onSel(result[0],0)
            return
        }
        DialogUtil.showSinglePickDialog(this, "", result) { s, i ->
            onSel(s,i)
        }
    }

    /**
     * i indexes the presenter's list; if getExtra(i) returns null, the name changes but tunnelId
     * and unit keep their earlier values.
     */
    private fun onSel(s: String, i: Int) {
        projectName.text = defaultValue(s, "没有名称")
        mPresenter?.getExtra(i)?.apply {
            tunnelId = tunnel_id
            unit = pile_unit_prefix
            mPresenter?.getPlaces(tunnelId)
        }
    }

    /**
     * For each location, saved edit values win: the start falls back to location_end, and the end
     * and length fall back to empty. The range comes from the presenter's tunnelStart/tunnelEnd,
     * or else from pile_start and location_end.
     */
    override fun setPlaceData(places: TunnelPlace) {
        places?.apply {
            for (extra in places.extra) {
                val old = getTunnelLogEntityExtra(extra.location_type)
                val start: String = old?.locationM_start ?: extra.location_end
                val interval: String = old?.locationM_end ?: ""
                val pileLenght: String = old?.lengthM ?: ""
                initItem(start, mPresenter?.tunnelStart
                        ?: places.pile_start, mPresenter?.tunnelEnd ?: extra.location_end, extra.location_type, interval, pileLenght)
            }
        }
    }

    /**
     * Types 1 to 4 map to their own views, and any other type goes to the fifth view.
     */
    private fun initItem(start: String, rangeStart: String, rangeEnd: String, type: Int, end: String, len: String) {
        when (type) {
            1 -> myTunnelItemView1
            2 -> myTunnelItemView2
            3 -> myTunnelItemView3
            4 -> myTunnelItemView4
            else -> myTunnelItemView5
        }.run {
            this.initView(supportFragmentManager, start, unit, rangeStart, rangeEnd, end, len)
        }
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Posts event code 31 under the "refresh_tunnel_bridge" tag before closing.
        EventBus.getDefault().post(EventBusObject(31), "refresh_tunnel_bridge")
        finish()
    }
}
