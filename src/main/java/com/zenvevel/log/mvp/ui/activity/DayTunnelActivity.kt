/*
 * Runs the screen for filling in or editing a daily tunnel progress report and sending it through
 * the presenter. If an existing TunnelLogEntity arrives under the "data" extra, the screen is in
 * edit mode; otherwise it creates a new report. In initData the screen restores any saved fields
 * and asks the presenter for the project list. The presenter answers through setProjectList, which
 * leads to onSel and getPlaces, and then to setPlaceData, which fills five tunnel item views
 * chosen by location_type. A tap on tvRight checks the input, builds a TunnelLogReport from those
 * views, the weather view, tunnelId, unit and reportTime, and commits it; commitSuccessful then
 * closes the screen.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.log.mvp.presenter.tunnelEnd
import com.zenvevel.log.mvp.presenter.tunnelStart
import com.zenvevel.log.mvp.ui.widgets.result
import android.content.Intent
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
import com.zenvevel.common.widget.multiview.PhotoPicker
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerDayTunnelComponent
import com.zenvevel.log.di.module.DayTunnelModule
import com.zenvevel.log.mvp.contract.DayTunnelContract
import com.zenvevel.log.mvp.model.entity.TunnelLogEntity
import com.zenvevel.log.mvp.model.entity.TunnelLogEntityExtra
import com.zenvevel.log.mvp.model.entity.TunnelPlace
import com.zenvevel.log.mvp.model.report.TunnelLogReport
import com.zenvevel.log.mvp.model.report.TunnelLogReportExtra
import com.zenvevel.log.mvp.presenter.DayTunnelPresenter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.log_activity_day_tunnel.*
import org.simple.eventbus.EventBus

class DayTunnelActivity : IBaseActivity<DayTunnelPresenter>(), DayTunnelContract.View {

    /**
     * Time of the last accepted submit tap, used for the two-second guard: a tap at 10000 ms
     * followed by one at 11500 ms gives a gap of 1500, which is under 2000, so the second tap is
     * ignored.
     */
    private var clickTime = 0L
    /**
     * Entity being edited, or null for a new report; in that case tunnel_log_id falls back to 0
     * and file_name to "" when committing.
     */
    private var data: TunnelLogEntity? = null
    /**
     * Set from the edited entity or from the picked project, then passed to getPlaces and into the
     * report.
     */
    private var tunnelId = 0
    /**
     * Pile unit prefix given to every item view; it is assigned before each getPlaces call, so it
     * is ready when setPlaceData runs.
     */
    private var unit: String = ""
    /**
     * Report day as yyyy-MM-dd; a day found in msg_ext replaces it.
     */
    private var reportTime = ""

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // The tag and EventBusObject(11) let other subscribers refresh before this screen
        // finishes.
        EventBus.getDefault().post(EventBusObject(11), "refresh_tunnel_bridge")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the picker so that photos it requested reach it.
        val photoPicker: PhotoPicker = imagePicker
        photoPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        // Injection sets mPresenter, and the module gets this activity as its view.
        DaggerDayTunnelComponent.builder()
                .appComponent(appComponent)
                .dayTunnelModule(DayTunnelModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.log_activity_day_tunnel
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.log_daily_progress_report)
        if (intent.hasExtra("data")) {
            data = intent.getSerializableExtra("data") as TunnelLogEntity?
        }
        // A new report lets the weather view fetch weather itself, while an edit restores the four
        // stored weather values.
        if (data == null) {
            myViewWeather.sholudGetWeather = true
        } else {
            myViewWeather.setWeather(data!!.weather,
                    data!!.temperature,
                    data!!.windy,
                    data!!.humidity)
        }
        // This must run before the blank-name check below: in edit mode it fills projectName, so
        // the project list is not fetched automatically.
        setEditData()
        // Only new reports may reopen the project list, because an edit cannot change the tunnel.
        reportRl.setOnClickListener {
            if (data != null) {
                ToastUtil.show(baseContext, "编辑不可修改此项")
                return@setOnClickListener
            }
            mPresenter?.getProjectList()
        }
        // In a new report the name is blank here, so setProjectList will pick the first project by
        // itself.
        if (projectName.text.isNullOrBlank()) {
            mPresenter?.getProjectList()
        }
        tvRight.setOnClickListener {
            // Ignore repeated taps within two seconds
            if (System.currentTimeMillis() - clickTime < 2000) return@setOnClickListener
            clickTime = System.currentTimeMillis()
            sendTunnelData()
        }

        // When the "time" extra is missing, the default is the current epoch time divided by 1000.
        reportTime = TimeUtil.longToStr(intent.getLongExtra("time", System.currentTimeMillis() / 1000)
                , SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        if (intent.hasExtra("msg_ext")) {
            val msgTimeExt = intent.getStringExtra("msg_ext") ?: ""
            try {
                // A null parse result or a null day keeps the earlier value, and malformed JSON is
                // only logged.
                reportTime = Gson().fromJson(msgTimeExt, MsgTimeExt::class.java)?.day ?: reportTime
            } catch (e: JsonSyntaxException) {
                Log.e("ppll", "json err:$e")
            }
        }

        // If no usable day was found, the screen shows a toast and closes itself.
        if (reportTime.isBlank()) {
            ToastUtil.show(this, "获取上报时间失败")
            killMyself()
        }
    }

    private fun setEditData() {
        data ?: return
        tunnelId = data!!.tunnel_id
        projectName.text = data!!.tunnel_part_name.defaultValue("没有名称")
        road_report_remark.setText(data!!.remarks)
        // Loads the stored images into the picker so they show again when editing.
        if (!data?.images.isNullOrEmpty()) {
            val photoPicker: PhotoPicker = imagePicker
            photoPicker.addItem(data?.images!!)
        }
        unit = data!!.pile_unit_prefix
        // Its result comes back through setPlaceData.
        mPresenter?.getPlaces(tunnelId)
    }

    private fun onSel(selStr: String, position: Int) {
        projectName.text = selStr.defaultValue("没有名称")
        // The position indexes the presenter's list; if no extra is returned, only the name
        // changes, and tunnelId and unit keep their old values.
        val extra = mPresenter?.getExtra(position) ?: return
        tunnelId = extra.tunnel_id
        unit = extra.pile_unit_prefix
        mPresenter?.getPlaces(tunnelId)
    }

    override fun setProjectList(result: List<String>) {
        // An empty list disables both the project header and the submit button, and shows the tip
        // text.
        if (result.isEmpty()) {
            reportRl.isClickable = false
            projectName.text = getString(R.string.log_report_tip)
            tvRight.isClickable = false
        } else {
            // On the first load the name is blank, so index 0 is picked automatically; later taps
            // open the picker dialog.
            if (projectName.text.isNullOrBlank()) {
                onSel(result[0], 0)
            } else {
                DialogUtil.showSinglePickDialog(this, "", result) { v, p -> onSel(v, p) }
            }
        }
    }

    /**
     * Returns the first saved extra whose location_type matches, or null for a new report, an
     * empty list or no match.
     */
    private fun getTunnelLogEntityExtra(type: Int): TunnelLogEntityExtra? {
        data ?: return null
        if (data!!.extra.isNullOrEmpty()) {
            return null
        }
        for (extra in data!!.extra) {
            if (extra.location_type == type) {
                return extra
            }
        }
        return null
    }

    override fun setPlaceData(places: TunnelPlace) {
        for (extra in places.extra) {
            val entityExtra = getTunnelLogEntityExtra(extra.location_type)
            // Saved values from the edited entity come first; otherwise start uses the place's
            // location_end, and end and length start empty. The range comes from the presenter, or
            // else from the place's piles.
            initItem(entityExtra?.location_start ?: extra.location_end
                    , mPresenter?.tunnelStart ?: places.pile_start
                    , mPresenter?.tunnelEnd ?: places.pile_end
                    , extra.location_type
                    , entityExtra?.location_end ?: ""
                    , entityExtra?.length ?: "")
        }
    }

    private fun initItem(start: String
                         , rangeStart: String
                         , rangeEnd: String
                         , type: Int
                         , end: String
                         , len: String) {
        // Types 1 to 4 map to their own views; any other value, 5 included, fills view 5.
        val view = when (type) {
            1 -> myTunnelItemView1
            2 -> myTunnelItemView2
            3 -> myTunnelItemView3
            4 -> myTunnelItemView4
            else -> myTunnelItemView5
        }
        view.initView(supportFragmentManager, start, unit, rangeStart, rangeEnd, end, len)
    }

    private fun sendTunnelData() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择隧道")
            return
        }

        val photoPicker: PhotoPicker = imagePicker
        val paths = photoPicker.data2
        val remarks = road_report_remark.text.toString()
        // Rejects the report only when none of the five items is complete, the remarks are blank
        // and no photo is chosen.
        if (!myTunnelItemView1.isOk()
                && !myTunnelItemView2.isOk()
                && !myTunnelItemView3.isOk()
                && !myTunnelItemView4.isOk()
                && !myTunnelItemView5.isOk()
                && remarks.isBlank()
                && paths.isEmpty()) {
            ToastUtil.show(baseContext, "请至少填写一项")
            return
        }


        // Entries 0 to 3 go into the report in this order as its weather fields.
        val datas = myViewWeather.dataReport
        if (datas.isNullOrEmpty()) {
            ToastUtil.show(baseContext, "天气数据暂未获取成功")
            return
        }

        val tunnelData = arrayListOf<TunnelLogReportExtra>()
        val left1 = myTunnelItemView1.result
        val left2 = myTunnelItemView2.result
        val right1 = myTunnelItemView3.result
        val right2 = myTunnelItemView4.result
        val right3 = myTunnelItemView5.result
        // Each non-null result becomes one extra, with its components passed in reverse order and
        // a type number equal to the view number that initItem uses.
        if (left1 != null) {
            tunnelData.add(TunnelLogReportExtra(left1.third, left1.second, left1.first, 1))
        }
        if (left2 != null) {
            tunnelData.add(TunnelLogReportExtra(left2.third, left2.second, left2.first, 2))
        }
        if (right1 != null) {
            tunnelData.add(TunnelLogReportExtra(right1.third, right1.second, right1.first, 3))
        }
        if (right2 != null) {
            tunnelData.add(TunnelLogReportExtra(right2.third, right2.second, right2.first, 4))
        }
        if (right3 != null) {
            tunnelData.add(TunnelLogReportExtra(right3.third, right3.second, right3.first, 5))
        }
        // Account id read from stored preferences.
        val accountId = DataHelper.getIntergerSF(baseContext, "accountId")
        val reportData = TunnelLogReport(tunnelData, accountId, reportTime, remarks, tunnelId, data?.tunnel_log_id
                ?: 0, datas[0], datas[1], datas[2], datas[3])
        // Sends the report, the photo paths and the edited file_name, or "" for a new report;
        // success comes back as commitSuccessful.
        mPresenter?.commit(reportData, paths, data?.file_name ?: "")
    }
}
