/*
 * Lets the user add or edit a weekly road-surface plan: it reads the target week from the
 * launching intent, asks the presenter for the road parts, and shows one RoadItemView per sub-item
 * of the chosen part. The presenter answers through setProjectList and setWeekList. setProjectList
 * picks a part through onSel, which rebuilds the rows in setEditData, and setWeekList wires up the
 * week picker. roadId, roadLogId, data and weekInformE are shared across these steps, and the
 * edit-mode ids are set before the road list arrives so the edited part can be preselected. Saving
 * gathers each row's result and sends it to uploadRoadMonthLog with the remark, the ids and the
 * chosen week.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.result
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerWeekRoadComponent
import com.zenvevel.log.di.module.WeekRoadModule
import com.zenvevel.log.mvp.contract.WeekRoadContract
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.model.report.UploadRoadReportExtra
import com.zenvevel.log.mvp.presenter.WeekRoadPresenter
import com.zenvevel.log.mvp.ui.widgets.RoadItemView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent

/*
  路面周计划 新增/编辑 页面
*/
class WeekRoadActivity : IBaseActivity<WeekRoadPresenter>(), WeekRoadContract.View {

    /**
     * Set by onSel or setModifyData and sent with the upload.
     */
    private var roadId: Int = 0//当前选择路面业务Id
    /**
     * Nonzero only after setModifyData; setProjectList treats a nonzero value as edit mode.
     */
    private var roadLogId: Int = 0//编辑日志id 新增为0
    /**
     * onSel searches this list by name; roadStrList keeps the same names in the same order for the
     * picker dialog.
     */
    private val roadList: MutableList<RoadAppEntity> = mutableListOf()
    private var roadStrList = mutableListOf<String>()//路面列表
    /**
     * Comes from the intent or from a picker choice, and is the week passed on save.
     */
    private var weekInformE: WeekInformE? = null//上报时间

    /**
     * Non-null means edit mode: the part cannot be changed and its extra values prefill the rows.
     */
    private var data: RoadLogEntity? = null//编辑时的数据

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Injects mPresenter and binds this activity as the contract's view through
        // WeekRoadModule.
        DaggerWeekRoadComponent.builder()
            .appComponent(appComponent)
            .weekRoadModule(WeekRoadModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_month_road
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.log_week_plan_report)
        KeyBoardUtil(this)

        //获取编辑时历史数据
        if (intent.hasExtra("data")) {
            // Read before the road list is requested, so roadId and roadLogId are ready when
            // setProjectList runs.
            data = intent.getSerializableExtra("data") as RoadLogEntity?
            setModifyData(data)
        }

        //获取上报时间
        weekInformE = intent.getParcelableExtra<WeekInformE>("time")
        // The JSON in msg_ext replaces the "time" extra only when it parses with a non-null
        // week_plan_start. Malformed JSON is logged and the earlier value is kept.
        if (intent.hasExtra("msg_ext")) {
            val msg = intent.getStringExtra("msg_ext") ?: ""
            try {
                val msgExt: MsgTimeExt? = Gson().fromJson(msg, MsgTimeExt::class.java)
                if (msgExt?.week_plan_start != null) weekInformE = WeekInformE(
                    msgExt.week_plan_end,
                    msgExt.week_plan_serial,
                    msgExt.week_plan_start,
                    msgExt.week_plan_month
                )
            } catch (e: JsonSyntaxException) {
                Log.e("ppll", "json err:$e")
            }
        }
        if (weekInformE == null) {
            ToastUtil.show(this, "获取上报时间失败")
            // The return keeps the rest of setup from running, where week_plan_month!! would
            // throw.
            killMyself()
            return
        }

        findViewById<TextView>(R.id.monthTv).text = weekInformE?.week_plan_month
        // substring(5) drops the first five characters of the start and end values.
        findViewById<TextView>(R.id.weekTv).text = "第%d周（%s 至 %s）".format(
            weekInformE?.week_plan_serial,
            weekInformE?.week_plan_start?.substring(5),
            weekInformE?.week_plan_end?.substring(5)
        )
        // once = true, so setWeekList keeps the week already shown instead of switching to the
        // first one in the list.
        mPresenter?.queryWeekInform(weekInformE?.week_plan_month!!, true)

        //填报路面改变
        findViewById<LinearLayout>(R.id.selectLl).setOnClickListener {
            // setOnClickListener makes the view clickable again, undoing setModifyData, so this
            // check is what blocks the picker in edit mode.
            if (data != null) return@setOnClickListener//编辑不可修改
            SelectApiDialog(roadStrList)
                .setTitleStr("StructurePartsActivity")
                .setOnSelectCallback { selStr, position ->
                    onSel(selStr, position)
                }
                .show(supportFragmentManager, "dialog")
        }
        //获取路面列表
        mPresenter?.getProjectList()

        // Ignores taps within 2000 ms of the last accepted one. A tap at t+1500 does nothing; a
        // tap at t+2000 saves again.
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // 快速无效点击监听
            if (System.currentTimeMillis() - clickTime >= 2000) {
                clickTime = System.currentTimeMillis()
                //保存上报日志
                sendRoadPlan()
            }
        }

    }

    private var clickTime = 0L

    /*设置历史编辑数据*/
    private fun setModifyData(data: RoadLogEntity?) {
        data?.run {
            // Edit mode fixes the part to the record's road_id.
            findViewById<LinearLayout>(R.id.selectLl).isClickable = false// 编辑时避免add产生其他无效数据
            findViewById<EditText>(R.id.roadReportRemark).setText(data.remarks)
            findViewById<TextView>(R.id.selectTv).text = data.project_unit_name//结构部位名称
            roadId = data.road_id
            roadLogId = data.week_plan_id
        }
    }

    /*保存上报数据*/
    private fun sendRoadPlan() {
        //保存上报数据
        val list = mutableListOf<UploadRoadReportExtra>()
        // Every child is a RoadItemView because setEditData adds only those. Rows whose result is
        // null are skipped.
        for (i in 0 until findViewById<LinearLayout>(R.id.addLl).childCount) {
            val view = findViewById<LinearLayout>(R.id.addLl).getChildAt(i) as RoadItemView
            view.result?.run { list.add(this) }
        }

        // Saving needs at least one row result or a non-empty remark.
        if (list.isEmpty() && findViewById<EditText>(R.id.roadReportRemark).text.isNullOrEmpty()) {
            showMessage(getString(R.string.log_report_tip_empty))
            return
        }

        weekInformE ?: return

        mPresenter?.uploadRoadMonthLog(
            roadLogId, roadId, list,
            findViewById<EditText>(R.id.roadReportRemark).text.toString(), weekInformE!!
        )
    }
    /*设置路面*/
    override fun setProjectList(list: List<RoadAppEntity>) {
        roadList.clear()
        roadList.addAll(list)

        roadStrList.clear()
        if (list.isEmpty()) {
            // With no parts, both choosing a part and saving are disabled.
            findViewById<LinearLayout>(R.id.selectLl).isClickable = false
            findViewById<TextView>(R.id.selectTv).text = getString(R.string.log_report_tip)
            findViewById<TextView>(R.id.tvRight).isClickable = false
        } else {
            // Example: when editing with roadId 7 and list[2].road_id 7, pos becomes 2. If several
            // entries match, the last one wins. New entries keep pos 0.
            var pos = 0 //新增默认选择第一个 日志编辑时 显示选择项数据
            list.forEachIndexed { index, item ->
                if (roadLogId != 0 && roadId == item.road_id) {
                    pos = index
                }
                roadStrList.add(item.road_part_name)
            }

            //选择路面部位，只选择数据 原编辑状态不可修改选择项
            onSel(list[pos].road_part_name, pos)
        }
    }

    /*路面部位 选择*/
    private fun onSel(selStr: String, position: Int) {
        // Matches by name, not position, so with duplicate names the first match is used whatever
        // position was tapped.
        for (item in roadList) {
            if (selStr != item.road_part_name) continue
            roadId = item.road_id
            findViewById<TextView>(R.id.selectTv).text = selStr
            setEditData(item)
            break
        }
    }

    /*选择路面部位时 显示其下属环节*/
    private fun setEditData(item: RoadAppEntity) {
        findViewById<LinearLayout>(R.id.addLl).removeAllViews()
        // A part with no sub-items cannot be saved.
        if (item.list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvRight).isClickable = false
            showMessage(R.string.log_report_tip)
        } else {
            findViewById<TextView>(R.id.tvRight).isClickable = true
            //编辑时显示部位列表数据
            data?.run {
                // Copies planned values from the edited record onto matching sub-items by
                // road_list_name. This changes the entries held in roadList, so the values stay if
                // the part is chosen again.
                if (extra.isNullOrEmpty().not()) {
                    item.list.forEach { it ->
                        for (extra in data!!.extra) {
                            if (extra.road_list_name == it.road_list_name) {
                                it.road_plan = extra.road_plan
                                break
                            }
                        }
                    }
                }
            }

            item.list.forEach {
                val itemView = RoadItemView(this)
                    .setData(
                        it.road_list_name, it.road_list_unit,
                        defaultValue(it.road_plan, ""),
                        it.road_list_type
                    )
                findViewById<LinearLayout>(R.id.addLl).addView(itemView)
            }
        }
    }

    /*设置上报时间选择*/
    override fun setWeekList(netListExt: NetListExt<WeekInformE>, once: Boolean) {
        // A null or empty result leaves any earlier week listener in place.
        val result = netListExt.result ?: return
        if (result.isEmpty()) return

        val weekList = mutableListOf<String>()
        for (index in result.indices) {
            weekList.add(
                "第%d周（%s 至 %s）".format(
                    result[index].week_plan_serial,
                    result[index].week_plan_start?.substring(5),
                    result[index].week_plan_end?.substring(5)
                )
            )
        }

        // Replaces the listener on each call, and the callback indexes into this call's result.
        findViewById<LinearLayout>(R.id.WeekLl).setOnClickListener {
            SelectApiDialog(weekList)
                .setOnSelectCallback { selStr, position ->
                    onWeekSel(result[position])
                }
                .show(supportFragmentManager, "dialog")
        }

        // once is false after a month change, so the first week of the new month is chosen. When
        // true, the current week stays.
        if (once.not()) {
            onWeekSel(result[0])
        }
    }

    /*上报时间选择*/
    private fun onWeekSel(weekInformE: WeekInformE) {
        // Becomes the week sent by sendRoadPlan.
        this.weekInformE = weekInformE
        findViewById<TextView>(R.id.weekTv).text = "第%d周（%s 至 %s）".format(
            weekInformE.week_plan_serial,
            weekInformE.week_plan_start?.substring(5),
            weekInformE.week_plan_end?.substring(5)
        )
    }

    /**
     * Handles clicks on the part row and the month row.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.selectLl -> {//选择路面部位
                if (data != null) {//编辑不可修改
                    ToastUtil.show(baseContext, "编辑不可修改此项")
                    return
                }
                //重新获取路面列表
                mPresenter?.getProjectList()
            }
            R.id.monthSelectLl -> {//选择月份
                DialogUtil.showMonthDialog(
                    this,
                    object : DatePickerMonthDialog.OnMonthSelectedListener {
                        override fun onMonthSelected(
                            dateInts: IntArray,
                            dateStrs: Array<String>,
                            s: String
                        ) {
                            // The month label changes at once, but weekTv changes only if
                            // setWeekList gets a non-empty result.
                            findViewById<TextView>(R.id.monthTv).text = s
                            //查询月份
                            mPresenter?.queryWeekInform(s, false)
                        }
                    })
            }
        }
    }
}
