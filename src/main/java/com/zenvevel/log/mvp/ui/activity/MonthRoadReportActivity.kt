/*
 * Runs the screen for submitting a monthly road progress report. initData reads an optional record
 * to edit, wires the road picker and the send button, asks the presenter for the road list, and
 * resolves the report month from intent extras, closing the screen if no month is found. The
 * presenter answers through setProjectList, which picks a road and calls onSel; onSel then calls
 * setEditData to rebuild the RoadItemView rows. sendRoadPlan collects those rows' results together
 * with the remark and reportTime, then passes them to uploadRoadMonthLog. The fields roadId,
 * roadLogId and data are shared state, set by setModifyData and onSel.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.result
import android.os.Bundle
import android.util.Log
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerMonthRoadReportComponent
import com.zenvevel.log.di.module.MonthRoadReportModule
import com.zenvevel.log.mvp.contract.MonthRoadReportContract
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.report.UploadRoadReportExtra
import com.zenvevel.log.mvp.presenter.MonthRoadReportPresenter
import com.zenvevel.log.mvp.ui.widgets.RoadItemView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_month_road_report.*
import java.text.SimpleDateFormat
import java.util.Locale

class MonthRoadReportActivity : IBaseActivity<MonthRoadReportPresenter>(), MonthRoadReportContract.View {
    /**
     * Time of the last accepted send click, in milliseconds, checked in the tvRight listener.
     */
    private var clickTime: Long = 0
    private var data: RoadLogEntity? = null // 传入编辑记录
    private var roadId = 0
    /**
     * Stays 0 unless an edited record supplies it; a nonzero value makes setProjectList preselect
     * that record's road.
     */
    private var roadLogId = 0
    private var reportTime = ""
    private val roadList: MutableList<RoadAppEntity> = mutableListOf()
    /**
     * Names shown in the popup, kept in the same index order as roadList by setProjectList.
     */
    private var roadStrList: MutableList<String> = mutableListOf()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerMonthRoadReportComponent.builder()
                .appComponent(appComponent)
                .monthRoadReportModule(MonthRoadReportModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.log_activity_month_road_report

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.log_month_progress_report)
        KeyBoardUtil(this)

        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as RoadLogEntity?
            setModifyData(data)
        }

        roadChooseBtn.setOnClickListener {
            if (roadStrList.isNotEmpty()) {
                setScreenAlpha(window, 0.4f)
                // The popup hands back the chosen name, and onSel looks the entity up again by
                // that name.
                RoadSelectPopup(roadStrList, this, roadChooseBtn, callback = { selStr: String, i: Int ->
                    onSel(selStr, i)
                }).showAsDropDown(it, 0, 0)
            }
        }
        if (data != null) roadChooseBtn.isClickable = false

        mPresenter?.getProjectList()
        tvRight.setOnClickListener {
            // Throttles sends: a click 1500 ms after an accepted one gives 1500 < 2000 and is
            // ignored.
            if (System.currentTimeMillis() - clickTime >= 2000) {
                clickTime = System.currentTimeMillis()
                sendRoadPlan()
            }
        }

        //上报时间--yyyy-MM
        reportTime = TimeUtil.longToStr(intent.getLongExtra("time", System.currentTimeMillis() / 1000), SimpleDateFormat("yyyy-MM", Locale.CHINA))

        // A month in the msg_ext JSON overrides the month taken from the time extra; malformed
        // JSON or a null month keeps the earlier value.
        if (intent.hasExtra("msg_ext")) {
            val s = intent.getStringExtra("msg_ext") ?: ""
            try {
                //上报时间--yyyy-MM
                reportTime = Gson().fromJson(s, MsgTimeExt::class.java)?.month ?: reportTime
            } catch (e: JsonSyntaxException) {
                Log.e("ppll", "json err:$e")
            }
        }
        // Without a month the upload cannot be tagged, so the screen closes.
        if (reportTime.isBlank()) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
        }
    }

    private fun setModifyData(data: RoadLogEntity?) {
        if (data != null) {
            roadChooseBtn.isClickable = false
            roadReportRemark.setText(data.remarks)
            projectName.text = data.project_unit_name
            roadId = data.road_id
            roadLogId = data.road_month_log_id
        }
    }

    private fun sendRoadPlan() {

        val resultList = mutableListOf<UploadRoadReportExtra>()
        // The cast relies on addLl holding only RoadItemView children, which setEditData is the
        // one place to add.
        for (i in 0 until addLl.childCount) {
            val result = (addLl.getChildAt(i) as RoadItemView).result
            if (result != null) resultList.add(result)
        }
        // Blocks the upload only when no row gave a result and the remark is empty; either one
        // alone is enough to send.
        if (resultList.isEmpty() && roadReportRemark.text.isNullOrEmpty()) {
            showMessage(getString(R.string.log_report_tip_empty))
            return
        }
        mPresenter?.uploadRoadMonthLog(roadLogId, roadId, resultList, roadReportRemark.text.toString(), reportTime)
    }

    override fun setProjectList(list: List<RoadAppEntity>) {
        roadList.clear()
        roadList.addAll(list)
        roadStrList.clear()
        // With no roads there is nothing to report, so both the picker and the send button are
        // disabled.
        if (list.isEmpty()) {
            roadChooseBtn.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            var indexPos = 0
            for (i in list.indices) {
                // Matches only when editing; if several roads share the id, the last one wins, and
                // with no match index 0 is selected.
                if (roadLogId != 0 && roadId == list[i].road_id) {
                    indexPos = i
                }
                roadStrList.add(list[i].road_part_name)
            }
            onSel(list[indexPos].road_part_name, indexPos)
        }
    }

    /**
     * position is not used: the lookup is by name, so duplicate road_part_name values resolve to
     * the first entity with that name.
     */
    fun onSel(selStr: String, position: Int) {
        for (entity in roadList) {
            if (selStr != entity.road_part_name) continue
            roadId = entity.road_id
            projectName.text = selStr
            setEditData(entity)
            break
        }
    }

    private fun setEditData(entity: RoadAppEntity) {
        // Clears the old rows so that choosing a road again does not stack duplicates.
        addLl.removeAllViews()
        val list = entity.list
        if (list == null || list.isEmpty()) {
            tvRight.isClickable = false
            showMessage(R.string.log_report_tip)
        } else {
            tvRight.isClickable = true
            if (data != null) {
                // 用编辑记录中已填的计划值回填同名条目
                if (!data?.extra.isNullOrEmpty()) {
                    // Writes the edited record's plans into the entities held in roadList, so the
                    // values persist if the same road is chosen again; for each name, the first
                    // matching extra wins.
                    for (day in entity.list) {
                        for (it in data!!.extra) {
                            if (it.road_list_name == day.road_list_name) {
                                day.road_plan = it.road_plan
                                break
                            }
                        }
                    }
                }
            }
            for (i in entity.list) {
                addLl.addView(RoadItemView(this).setData(i.road_list_name, i.road_list_unit, i.road_plan.defaultValue(""), i.road_list_type))
            }
        }
    }
}
