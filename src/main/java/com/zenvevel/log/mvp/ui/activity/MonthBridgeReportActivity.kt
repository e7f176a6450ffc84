/*
 * Collects a monthly bridge progress report across fifteen item views (types 1–13, 15 and 16) and
 * submits it through the presenter. initData reads an optional entity being edited and the report
 * month. setEditData then fills codeMap and requests bridge codes. The presenter calls back into
 * setProjectList and setBridgeCode, and initItem feeds each view its codes, with saved entries
 * placed in front. sendBridgeData gathers every view's result into a BridgePlan, and
 * commitSuccessful broadcasts a refresh and closes. bridgeId, data, codeMap and reportTime are
 * shared across these steps.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.result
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
import com.zenvevel.log.di.component.DaggerMonthBridgeReportComponent
import com.zenvevel.log.di.module.MonthBridgeReportModule
import com.zenvevel.log.mvp.contract.MonthBridgeReportContract
import com.zenvevel.log.mvp.model.entity.BridgeCodeExtra
import com.zenvevel.log.mvp.model.entity.BridgeCodePosition
import com.zenvevel.log.mvp.model.entity.BridgeEntityExtra
import com.zenvevel.log.mvp.model.entity.BridgePlanEntity
import com.zenvevel.log.mvp.model.report.BridgePlan
import com.zenvevel.log.mvp.model.report.BridgePlanExtra
import com.zenvevel.log.mvp.presenter.MonthBridgeReportPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.log_activity_month_bridge_report.*
import org.simple.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale

class MonthBridgeReportActivity : IBaseActivity<MonthBridgeReportPresenter>(), MonthBridgeReportContract.View {

    /**
     * Comes from the edited entity or from the chosen project's extra; it is used both to query
     * bridge codes and as the bridge field of the submitted plan.
     */
    private var bridgeId = 0
    /**
     * For each type number, holds the bridge_detail_number values already saved in the edited
     * report; it stays empty for a new report and is passed as the second argument to each view's
     * initItem.
     */
    private val codeMap = HashMap<Int, List<String>>()
    /**
     * Non-null only in edit mode, where it blocks changing the bridge and supplies
     * bridge_month_log_id for the submission.
     */
    private var data: BridgePlanEntity? = null
    /**
     * Time of the last accepted submit tap, used for the two-second debounce.
     */
    private var clickTime: Long = 0
    /**
     * Month string in yyyy-MM form that is sent with the plan; a blank value closes the screen.
     */
    private var reportTime: String = ""

    /**
     * Builds the Dagger component with this activity given to the module, then injects into the
     * activity.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMonthBridgeReportComponent.builder()
            .appComponent(appComponent)
            .monthBridgeReportModule(MonthBridgeReportModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_month_bridge_report
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_month_progress_report)
        // 如果是编辑过来的,那么data不为空
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as BridgePlanEntity?
        }
        // Runs before the blank-name check below, so in edit mode the name is already filled and
        // the project list is not requested automatically.
        setEditData()
        bridgeChooseBtn.setOnClickListener {
            //编辑
            if (data != null) {
                ToastUtil.show(baseContext, "编辑不可修改此项");
                return@setOnClickListener
            }
            mPresenter?.getProjectList()
        }
        //初始化时无框数据,立即请求
        if (projectName.text.isNullOrBlank()) {
            mPresenter?.getProjectList()
        }
        tvRight.setOnClickListener {
            // With taps at 1000 ms and 2500 ms, the second is ignored because 1500 is below 2000.
            if (System.currentTimeMillis() - clickTime >= 2 * 1000) {
                clickTime = System.currentTimeMillis()
                sendBridgeData()
            }
        }
        // The default is the current time in seconds, so the extra is read in the same unit.
        val time = intent.getLongExtra("time", System.currentTimeMillis() / 1000)
        reportTime = TimeUtil.longToStr(time, SimpleDateFormat("yyyy-MM", Locale.CHINA))

        // A month from the msg_ext JSON overrides the time extra; a null month keeps the earlier
        // value, and a parse error is only logged.
        if (intent.hasExtra("msg_ext")) {
            try {
                val timeExt = Gson().fromJson(intent.getStringExtra("msg_ext") ?: "", MsgTimeExt::class.java)
                reportTime = timeExt?.month ?: reportTime
            } catch (e: JsonSyntaxException) {
                Log.e("ppll", "json err:$e")
            }
        }
        if (reportTime.isBlank()) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
        }

    }

    /**
     * Only in edit mode: shows the saved name and remarks, requests codes for the saved bridge and
     * builds codeMap. For example, an extra with name 3 and two type_arr entries yields a
     * two-element list under key 3.
     */
    private fun setEditData() {
        if (data != null) {
            bridgeId = data!!.bridge_id

            projectName.text = data!!.bridge_part_name.defaultValue("没有名称")
            road_report_remark.setText(data!!.remarks)
            mPresenter?.queryBridgeCode(bridgeId)
            if (data!!.extra.isNullOrEmpty()) return
            for (temp in data!!.extra) {
                val list = arrayListOf<String>()
                for (bridgeTemp in temp.type_arr) {
                    list.add(bridgeTemp.bridge_detail_number)
                }
                codeMap.put(temp.name, list)
            }
        }
    }

    /**
     * position indexes the presenter's extra list; views are cleared before the new codes arrive
     * so the previous bridge's entries do not remain.
     */
    private fun onSel(selStr: String, position: Int) {
        projectName.text = selStr.defaultValue("没有名称")
        clearData()
        getBridgeCode(mPresenter?.getExtra(position))
    }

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

    // 获取桥编码
    private fun getBridgeCode(bridge: BridgeEntityExtra?) {
        // A null extra leaves bridgeId and the views unchanged.
        if (bridge != null) {
            bridgeId = bridge.bridge_id
            mPresenter?.queryBridgeCode(bridgeId)
        }
    }

    /**
     * For each type 1..16, takes the first entry whose types matches, or an empty list otherwise.
     * With results of types 2 and 5, only views 2 and 5 get codes, but every view is still
     * initialized.
     */
    override fun setBridgeCode(result: List<BridgeCodeExtra>) {
        for (pos in 1..16) {
            var nowItem: BridgeCodeExtra? = null
            for (extra in result) {
                if (extra.types == pos) {
                    nowItem = extra
                    break
                }
            }
            if (nowItem == null)
                initItem(arrayListOf(), pos)
            else
                initItem(nowItem.position.toMutableList(), pos)
        }
    }

    /**
     * 初始化桥单元
     * @param codes 桥编码
     * @param item 类型
     */
    private fun initItem(codes: MutableList<BridgeCodePosition>, item: Int) {
        // In edit mode, saved entries of this type are inserted at the front of codes, keeping
        // their detail type with an empty third field; only the first extra with a matching name
        // is used.
        if (data != null) {
            if (!data!!.extra.isNullOrEmpty()) {
                val tempList = arrayListOf<BridgeCodePosition>()
                for (extra in data!!.extra) {
                    if (extra.name == item) {
                        for (bridgeTemp in extra.type_arr) {
                            tempList.add(BridgeCodePosition(bridgeTemp.bridge_detail_number, bridgeTemp.bridge_detail_type, ""))
                        }
                        break
                    }
                }
                codes.addAll(0, tempList)
            }

        }

        // Type 14 and any other number match no branch, so those codes are not shown.
        when (item) {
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
     * An empty list disables choosing and submitting and shows a tip. On first load, when the name
     * is blank, the first project is picked automatically; later calls open a picker.
     */
    override fun setProjectList(result: List<String>) {
        if (result.isEmpty()) {
            bridgeChooseBtn.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            if (projectName.text.isNullOrBlank()) {
                onSel(result[0], 0)
            } else {
                DialogUtil.showSinglePickDialog(this@MonthBridgeReportActivity, "", result) { selStr, position ->
                    onSel(selStr, position)
                }
            }
        }
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Posts code 32 under the tag refresh_tunnel_bridge so subscribers can reload before this
        // screen finishes.
        EventBus.getDefault().post(EventBusObject(32), "refresh_tunnel_bridge")
        finish()
    }

    /**
     * Validates the form, flattens every view's entries into one list and hands the plan to the
     * presenter.
     */
    private fun sendBridgeData() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择桥梁")
            return
        }
        // Each result is null when that view has nothing to report; otherwise its first component
        // holds the view's entries.
        val item1 = myTunnelItemView1.result
        val item2 = myTunnelItemView2.result
        val item3 = myTunnelItemView3.result
        val item4 = myTunnelItemView4.result
        val item5 = myTunnelItemView5.result
        val item6 = myTunnelItemView6.result
        val item7 = myTunnelItemView7.result
        val item8 = myTunnelItemView8.result
        val item9 = myTunnelItemView9.result
        val item10 = myTunnelItemView10.result
        val item11 = myTunnelItemView11.result
        val item12 = myTunnelItemView12.result
        val item13 = myTunnelItemView13.result
        val item15 = myTunnelItemView15.result
        val item16 = myTunnelItemView16.result

        val remark = road_report_remark.text.toString()

        // A report with a blank remark and no view results is rejected; a remark alone is enough
        // to submit.
        if (remark.isBlank() && item1 == null && item2 == null && item3 == null && item4 == null && item5 == null
            && item6 == null && item7 == null && item8 == null && item9 == null
            && item10 == null && item11 == null && item12 == null && item13 == null && item15 == null
            && item16 == null
        ) {
            ToastUtil.show(baseContext, "请至少填写一项");
            return
        }

        // This local shadows the data field, which is why the edited entity is reached through
        // this@MonthBridgeReportActivity below.
        val data = mutableListOf<BridgePlanExtra>()
        item1?.let { data.addAll(it.first) }
        item2?.let { data.addAll(it.first) }
        item3?.let { data.addAll(it.first) }
        item4?.let { data.addAll(it.first) }
        item5?.let { data.addAll(it.first) }
        item6?.let { data.addAll(it.first) }
        item7?.let { data.addAll(it.first) }
        item8?.let { data.addAll(it.first) }
        item9?.let { data.addAll(it.first) }
        item10?.let { data.addAll(it.first) }
        item11?.let { data.addAll(it.first) }
        item12?.let { data.addAll(it.first) }
        item13?.let { data.addAll(it.first) }
        item15?.let { data.addAll(it.first) }
        item16?.let { data.addAll(it.first) }

        // The account id is read from stored preferences, and the log id is 0 for a new report.
        val bridgePlan = BridgePlan(
            data,
            DataHelper.getIntergerSF(baseContext, "accountId"),
            bridgeId,
            reportTime,
            remark,
            this@MonthBridgeReportActivity.data?.bridge_month_log_id ?: 0
        )
        mPresenter?.commit(bridgePlan)
    }

}
