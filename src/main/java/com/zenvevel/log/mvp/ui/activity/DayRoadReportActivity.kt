/*
 * Shows a screen for creating or editing a daily road progress report and sends it through the
 * presenter. initData reads an optional serialized RoadLogEntity; when present, the screen is in
 * edit mode and fills in images, remarks, project name, ids and weather from it. The presenter's
 * project list arrives in setProjectList, which picks a default entry and calls onSel. onSel then
 * rebuilds the per-item RoadItemView rows through setRoadData. The debounced title button collects
 * those rows, the weather values, the remark, the images and the report date, and passes them to
 * uploadRoadLog. roadId, roadLogId, data and roadList are shared state across these steps.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.ui.widgets.logResult
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.entity.MsgTimeExt
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerDayRoadReportComponent
import com.zenvevel.log.di.module.DayRoadReportModule
import com.zenvevel.log.mvp.contract.DayRoadReportContract
import com.zenvevel.log.mvp.model.entity.RoadAppEntity
import com.zenvevel.log.mvp.model.entity.RoadLogEntity
import com.zenvevel.log.mvp.model.report.UploadRoadLogReportExtra
import com.zenvevel.log.mvp.presenter.DayRoadReportPresenter
import com.zenvevel.log.mvp.ui.widgets.RoadItemView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.log_activity_day_road_report.*
import java.text.SimpleDateFormat
import java.util.Locale

class DayRoadReportActivity : IBaseActivity<DayRoadReportPresenter>(), DayRoadReportContract.View {

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this activity as the view, which is what injects
        // mPresenter.
        DaggerDayRoadReportComponent
            .builder()
            .appComponent(appComponent)
            .dayRoadReportModule(DayRoadReportModule(this))
            .build()
            .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to imagePicker so pictures picked in another screen reach its
        // grid.
        imagePicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_day_road_report
    }


    /**
     * Time of the last accepted tap on tvRight, used for the 2000 ms debounce.
     */
    private var clickTime: Long = 0
    /**
     * Non-null only in edit mode; reportRl's click handler, setRoadData and sendRoadData all
     * branch on or read it.
     */
    var data: RoadLogEntity? = null
    private var roadId = 0
    /**
     * Stays 0 for a new report, and setProjectList only looks for roadId's entry when it is
     * nonzero.
     */
    private var roadLogId = 0
    private var reportTime = ""

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_daily_progress_report)
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as RoadLogEntity?
            setEditData(data)
        }
        // New reports ask the weather view to fetch weather, while edits reuse the stored values.
        if (data == null) {
            myViewWeather.setSholudGetWeather(true)
        } else {
            myViewWeather.setWeather(data!!.weather, data!!.temperature, data!!.windy, data!!.humidity)
        }

        reportRl.setOnClickListener {
            if (data != null) {
                ToastUtil.show(baseContext, "编辑不可修改此项")
            } else {
                DialogUtil.showSinglePickDialog(this, "", roadStrList) { selStr, position ->
                    onSel(selStr, position)
                }
            }
        }

        // setProjectList relies on roadId and roadLogId, which setEditData has already set above.
        mPresenter?.getProjectList()

        tvRight.setOnClickListener {
            // Taps at 0 ms and 1500 ms send once; a further tap at 2000 ms sends again.
            if (System.currentTimeMillis() - clickTime >= 2000) {
                clickTime = System.currentTimeMillis()
                sendRoadData()
            }
        }
        // The default divides the current time by 1000, so "time" is read in seconds and formatted
        // as yyyy-MM-dd.
        reportTime = TimeUtil.longToStr(
            intent.getLongExtra("time", System.currentTimeMillis() / 1000),
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        )
        if (intent.hasExtra("msg_ext")) {
            try {
                // The day from the msg_ext JSON overrides the date; a null result or null day
                // keeps the formatted date.
                reportTime =
                    Gson().fromJson<MsgTimeExt>(
                        intent.getStringExtra("msg_ext") ?: "",
                        MsgTimeExt::class.java
                    )?.day ?: reportTime
            } catch (e: JsonSyntaxException) {
                // Malformed JSON is only logged, and the date from "time" stays.
                Log.e("ppll", "json err:" + e)
            }
        }
        // Shows a toast and closes the screen when no report date is left.
        if (reportTime.isNullOrBlank()) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
        }
    }

    private fun setRoadData(entity: RoadAppEntity) {
        // Clears the old rows so that switching projects does not stack them.
        addLl.removeAllViews()
        if (entity.list.isNullOrEmpty()) {
            // An empty item list disables sending.
            tvRight.isClickable = false
            this@DayRoadReportActivity.showMessage(R.string.log_report_tip)
        } else {
            tvRight.isClickable = true
            //编辑模式
            if (data != null && !data!!.extra.isNullOrEmpty()) {
                // Each item takes road_actual from the first extra entry with the same
                // road_list_name; items with no match keep their own value.
                entity.list.forEach { item ->
                    for (extraItem in data!!.extra) {
                        if (extraItem.road_list_name == item.road_list_name) {
                            item.road_actual = extraItem.road_actual
                            break
                        }
                    }
                }
            }
            entity.list.forEach {
                // Rows are added in list order, and sendRoadData reads them back by child index.
                addLl.addView(
                    RoadItemView(this)
                        .setData(
                            it.road_list_name,
                            it.road_list_unit,
                            defaultValue(it.road_actual, ""),
                            it.road_list_type
                        )
                )
            }
        }
    }

    private fun setEditData(data: RoadLogEntity?) {
        if (data != null) {
            reportRl.isClickable = false
            //图片
            if (!data.images.isNullOrEmpty())
                imagePicker.addItem(data.images)
            roadReportRemark.setText(data.remarks)
            projectName.text = data.project_unit_name
            roadId = data.road_id
            roadLogId = data.road_log_id
        }
    }

    private var roadList = ArrayList<RoadAppEntity>()
    val roadStrList = ArrayList<String>()
    override fun setProjectList(list: List<RoadAppEntity>) {
        roadList.clear()
        roadStrList.clear()
        roadList.addAll(list)
        val list2 = ArrayList<String>()
        // In edit mode the last entry whose road_id equals roadId becomes the default, otherwise
        // index 0; for example, roadId 7 at index 2 selects index 2.
        var defIndex = 0
        if (list.isEmpty()) {
            reportRl.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            for (i in 0 until list.size) {
                if (roadLogId != 0) {
                    if (roadId == list[i].road_id)
                        defIndex = i
                }
                list2.add(list[i].road_part_name)
            }
            // onSel matches by name, so duplicate names resolve to the first matching entry.
            onSel(list[defIndex].road_part_name, defIndex)
        }
        // Filled after the loop; the picker dialog in reportRl's click handler reads this list.
        roadStrList.addAll(list2)
    }

    fun onSel(selStr: String, position: Int) {
        // Only selStr is used for the lookup; position is ignored.
        for (entity in roadList) {
            if (selStr == entity.road_part_name) {
                roadId = entity.road_id
                projectName.text = selStr
                setRoadData(entity)
                break
            }
        }
    }

    //发送数据
    private fun sendRoadData() {
        val list = ArrayList<UploadRoadLogReportExtra>()
        for (i in 0 until addLl.childCount) {
            (addLl.getChildAt(i) as RoadItemView).logResult?.let { list.add(it) }
        }
        val wentherData = myViewWeather.dataReport
        if (wentherData.isNullOrEmpty()) {
            ToastUtil.show(this, "天气数据暂未获取成功")
            return
        }
        // At least one row value or a remark is required.
        if (list.isNullOrEmpty() && roadReportRemark.text.isNullOrEmpty()) {
            this.showMessage(getString(R.string.log_report_tip_empty))
            return
        }
        // Passes roadLogId 0 for a new report, the first four weather entries in order, and the
        // stored file_name only when editing.
        mPresenter?.uploadRoadLog(
            roadLogId,
            roadId,
            wentherData!![0],
            wentherData[1],
            wentherData[2],
            wentherData[3],
            roadReportRemark.text.toString(),
            imagePicker.getData2(),
            list,
            data?.file_name,
            reportTime
        )
    }

}
