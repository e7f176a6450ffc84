/*
 * Screen for creating or editing a beam yard's daily progress report. When the intent carries a
 * BeamLogEntity under "data", the form is filled from it and the title switches to the modify
 * text; otherwise the weather view is told to fetch the weather. Work rows live in the vertical
 * addLl list as ViewBeamReportDayData children, and they call back through onBridgeClick and
 * onBridgeCodeClick. Those callbacks save the row index in pos before asking the presenter, so the
 * later pick dialog writes into that same row. sendData packs the header fields, weather, rows and
 * pictures into a BeamLogReport for the presenter, and commitSuccessful broadcasts a refresh and
 * closes.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerBeamDayReportComponent
import com.zenvevel.beam.di.module.BeamDayReportModule
import com.zenvevel.beam.entity.BeamLogEntity
import com.zenvevel.beam.entity.SectionPersonEntity
import com.zenvevel.beam.mvp.contract.BeamDayReportContract
import com.zenvevel.beam.mvp.presenter.BeamDayReportPresenter
import com.zenvevel.beam.request.BeamLogReport
import com.zenvevel.beam.request.BeamLogReportExtra
import com.zenvevel.beam.widget.ViewBeamReportDayData
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.DateUtils
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.listener.BeamOnItemChildClickListener
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.beam_activity_beam_day_report.*

import org.simple.eventbus.EventBus

class BeamDayReportActivity : IBaseActivity<BeamDayReportPresenter>(), BeamDayReportContract.View, BeamOnItemChildClickListener {

    /**
     * Report being edited; null means a new report, and the title, weather, project click and
     * submitted ids all branch on it.
     */
    private var data: BeamLogEntity? = null
    /**
     * Index in addLl of the row that started the latest bridge or code request; read when the
     * presenter's list comes back.
     */
    private var pos = 0
    private var myTextView: TextView? = null

    /**
     * Yard id sent with the report; taken from the edited entity or from the chosen yard list
     * entry, 0 when none is known.
     */
    private var beamId = 0

    /**
     * Time of the last accepted submit tap, for the 2000 ms guard.
     */
    private var clickTime = 0L

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerBeamDayReportComponent.builder()
                .appComponent(appComponent)
                .beamDayReportModule(BeamDayReportModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_beam_day_report
    }

    override fun initData(savedInstanceState: Bundle?) {
        KeyBoardUtil(this)
        setTitle(R.string.beam_daily_progress_report)
        // The first row is always created here with type 1 (no top margin); setEditData only adds
        // rows 2 and up.
        addView(1)

        if (intent.hasExtra("data"))
            data = intent.getSerializableExtra("data") as BeamLogEntity?

        if (data == null) {//新建
            myViewWeather.setSholudGetWeather(true)
        } else {//修改
            setTitle(R.string.beam_daily_progress_report_modify)
            myViewWeather.setWeather(data!!.weather, data!!.temperature, data!!.windy, data!!.humidity)
        }

        setEditData()

        // Still blank after filling from the entity (always so for a new report), so load the yard
        // list; setBeamList then picks the first entry by itself.
        if (projectName.text.isBlank())
            mPresenter?.getBeamData()
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> {//提交
                // Taps within 2000 ms of the last accepted one are dropped, e.g. a tap at 10000 ms
                // then one at 11500 ms sends only once.
                if (System.currentTimeMillis() - clickTime < 2000) return
                clickTime = System.currentTimeMillis()
                sendData()
            }
            R.id.projectName -> {
                if (data != null) {
                    ToastUtil.show(baseContext, "编辑模式，此项不可修改")
                    return
                }
                // The name is already set here, so setBeamList will show a picker instead of
                // auto-selecting.
                mPresenter?.getBeamData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results go on; request code 2013 is handed to the picture list.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2013 -> {
                pictureList.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * 添加布局
     */
    private fun addView(type: Int) {
        // Each row gets its index as the current childCount, so the first row is 0; rows of any
        // type other than 1 get a top margin of 20.
        ViewBeamReportDayData(this).run {
            setParentLayout(addLl)
            setImgType(type)
            init(this@BeamDayReportActivity, addLl.childCount)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                if (type != 1)
                    topMargin = 20
            }
            addLl.addView(this)
        }
    }

    private fun setEditData() {
        if (data == null) return
        beamId = data!!.yard_id_union
        projectName.setText(data!!.project_unit_name)
        leadingCadreEt.setText(data!!.duty_person)
        supervisorEt.setText(data!!.custody_person)
        constructionUnitEt.setText(data!!.construction_unit)
        build_company_et.setText(data!!.custody_unit)
        buildUnitTv.setText(data!!.build_unit)
        designUnitTv.setText(data!!.design_unit)
        agentConstructionUnitEt.setText(data!!.proxy_unit)
        productionTv.setText(data!!.product_record)
        if (data!!.images.isNotEmpty())
            pictureList.addItem(data!!.images)

        val listData = data!!.extra
        if (null == listData || listData.isEmpty()) return
        var size = listData.size
        // One row already exists, so for 3 extras rows 2 and 3 are added, giving three children
        // that are then filled by index j.
        if (size > 1) for (i in 2..size) addView(i)
        if (size > 0) {
            for (j in listData.indices) {
                (addLl.getChildAt(j) as ViewBeamReportDayData).setAllData(listData[j].bridge_id_union,
                        listData[j].bridge_part_name, listData[j].bridge_id_slice,
                        listData[j].yard_slice_type, listData[j].yard_slice_length,
                        listData[j].concrete, listData[j].bind, listData[j].model,
                        listData[j].pour, listData[j].las_vegas, listData[j].mud_jack)
            }
        }
    }

    private fun sendData() {
        if (projectName.text.isBlank()) {
            ToastUtil.show(baseContext, "请选择梁场")
            return
        }

        // Weather values are read below by position: 0 weather, 1 temperature, 2 humidity, 3
        // windy.
        val weatherData = myViewWeather.dataReport
        if (weatherData.isNullOrEmpty()) {
            ToastUtil.show(baseContext, "天气数据暂未获取成功")
            return
        }

        val picList: List<String> = pictureList.data2

        val leader = leadingCadreEt.text.toString()
        val supervisor = supervisorEt.text.toString()
        val construction = constructionUnitEt.text.toString()
        val build_company = build_company_et.text.toString()
        val build_unit = buildUnitTv.text.toString()
        val design_unit = designUnitTv.text.toString()
        val agency_unit = agentConstructionUnitEt.text.toString()
        val product_record = productionTv.text.toString()
        val extra = ArrayList<BeamLogReportExtra>()
        // Any row whose getResult is null stops the whole submit with a toast; nothing is sent.
        for (i in 0 until addLl.childCount) {
            val ex = (addLl.getChildAt(i) as ViewBeamReportDayData).getResult()
            if (null == ex) {
                ToastUtil.show(this, "请完善信息")
                return
            }
            extra.add(ex)
        }

        val accountId = DataHelper.getIntergerSF(baseContext, "accountId")

        // Empty for a new report; an edit keeps the entity's file name.
        val fileName = data?.file_name ?: ""

        // The "time" extra is in seconds, the same unit as this default, and is formatted as
        // yyyy-MM-dd for the report date.
        val timeDefault = System.currentTimeMillis() / 1000
        val time = intent.getLongExtra("time", timeDefault)
        val date = DateUtils.getYyyyMmDd(time, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
        val weather = weatherData[0]
        val temperature = weatherData[1]
        val humidity = weatherData[2]
        val windy = weatherData[3]

        // 0 marks a new log; an edit sends the entity's yard_log_id.
        val id = data?.yard_log_id ?: 0

        val logReport = BeamLogReport(accountId, build_unit, construction, supervisor, build_company,
                design_unit, leader, extra, fileName, date, product_record, agency_unit, "", weather,
                temperature, humidity, windy, beamId, id)
        mPresenter?.commit(logReport, picList)
    }

    override fun onDestroy() {
        // The weather view's location work is stopped before the activity is torn down.
        myViewWeather.destroyLocate()
        super.onDestroy()
    }


    /**
     * Copies the unit names of the chosen yard's section into the header fields; null leaves them
     * as they are.
     */
    private fun setSectionData(data: SectionPersonEntity?) {
        if (null == data) return
        constructionUnitEt.setText(data.pm_construction)
        buildUnitTv.setText(data.pm_depart)
        build_company_et.setText(data.pm_supervisor)
        designUnitTv.setText(data.pm_design)
    }

    override fun onBridgeClick(position: Int, textView: TextView) {
        // Saved so setBridgeList can clear this TextView and update the right row once a bridge is
        // picked.
        pos = position
        myTextView = textView
        mPresenter?.getBridgeData()
    }

    /**
     * Only the row index is kept; the presenter loads the codes for bridgeId.
     */
    override fun onBridgeCodeClick(position: Int, bridgeId: Int) {
        pos = position
        mPresenter?.getBridgeBeamCode(bridgeId)
    }

    override fun setBeamList(result: List<String>) {
        // No yards: show a hint and leave the selection empty.
        if (result.isEmpty()) {
            projectName.setHint(R.string.beam_report_tip)
            return
        }
        if (projectName.text.isBlank()) {
            projectName.text = result[0]
            // The presenter's beam and section lists are indexed the same as result, so index 0
            // matches the shown name; missing entries give id 0.
            beamId = mPresenter?.getBeam(0)?.yard_id ?: 0
            setSectionData(mPresenter?.getSection(0))
        } else {
            DialogUtil.showSinglePickDialog(this, getString(R.string.please_select), result, object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    projectName.text = selStr
                    beamId = mPresenter?.getBeam(position)?.yard_id ?: 0
                    setSectionData(mPresenter?.getSection(position))
                }
            })
        }
    }

    override fun setBridgeList(result: List<String>) {
        DialogUtil.showSinglePickDialog(this, getString(R.string.please_select), result, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                // The row's text is cleared before the new bridge and its id (0 if absent) go into
                // row pos.
                myTextView?.text = ""
                val childView = addLl.getChildAt(pos) as ViewBeamReportDayData
                childView.setBridgeData(selStr, mPresenter?.getBridge(position)?.bridge_id ?: 0)
            }
        })
    }

    override fun setBeamCodeList(result: List<String>) {
        DialogUtil.showSinglePickDialog(this, getString(R.string.please_select), result, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) {
                val childView = addLl.getChildAt(pos) as ViewBeamReportDayData
                // The picked code is written into the row that asked for it, found through pos.
                childView.setBrideCodeData(selStr)
            }
        })
    }

    override fun commitSuccessful() {
        ToastUtil.show(baseContext, "提交成功")
        // Tells listeners under the "refresh_beam" tag to reload before this screen closes.
        EventBus.getDefault().post(EventBusObject(1), "refresh_beam")
        finish()
    }
}
